/*
 * A ClickableSpan that, when tapped, replaces an EpgAdapter2 row's description with the given text
 * followed by a "show less" link in the accent colour; tapping that link restores fullText.
 */
package app.adapters2

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.lplay.lplayer.R

@SuppressLint("SetTextI18n")
class ReadMoreSpan(
    private val text: String,
    private val host: EpgAdapter2,
    private val viewHolder: EpgAdapter2.EpgViewHolder,
    private val fullText: SpannableString
) : ClickableSpan() {
    override fun onClick(textView: View) {
        // No separator is inserted, so for text "Hello " (6 chars) both spans cover indices 6 to
        // 15, exactly "show less".
        val readLess = SpannableString(text + "show less")
        readLess.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                viewHolder.descriptionView?.text = fullText
                viewHolder.descriptionView?.movementMethod = LinkMovementMethod.getInstance()
            }
        }, text.length, readLess.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // host is used only to resolve the accent colour from its context.
        readLess.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(host.context, R.color.colorAccent)),
            text.length,
            readLess.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewHolder.descriptionView?.text = readLess
        // LinkMovementMethod is needed for taps on a ClickableSpan to reach its onClick.
        viewHolder.descriptionView?.movementMethod = LinkMovementMethod.getInstance()
    }
}

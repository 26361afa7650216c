/*
 * Expands a collapsed series description when clicked. The description text becomes text followed
 * by "show less", where only that suffix is clickable, through ReadMoreSpan, and coloured with the
 * theme's colorAccent. Clicking the suffix puts fullText back into tv_description.
 */
package app.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.velbevel.devplayer.activities.SeriesDetailActivity
import com.lplay.lplayer.R

class DescriptionToggleSpan(
    private val text: String,
    private val activity: SeriesDetailActivity,
    private val fullText: SpannableString
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val spannableString =
            SpannableString(text + "show less")
        val readMoreSpan = ReadMoreSpan(activity, fullText)
        val typedValue = TypedValue()
        activity.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true)
        val textColor = typedValue.data
        // The range runs from text.length to the end, so it covers only the suffix. For text
        // "Plot", 4 chars, the range is 4 to 13 and covers the 9 chars of "show less".
        spannableString.setSpan(
            readMoreSpan,
            text.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(textColor),
            text.length,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        activity.findViewById<TextView>(R.id.tv_description)?.text = spannableString
        // Without LinkMovementMethod, the TextView does not send clicks to ClickableSpan, so the
        // suffix would not respond.
        activity.findViewById<TextView>(R.id.tv_description)?.movementMethod =
            LinkMovementMethod.getInstance()
    }

    /**
     * This span restores the fullText given by the caller, with its movement method set again so
     * any spans it holds stay clickable.
     */
    class ReadMoreSpan(private val activity: SeriesDetailActivity, private val fullText: SpannableString) : ClickableSpan() {
        override fun onClick(widget: View) {
            activity.findViewById<TextView>(R.id.tv_description)?.text = fullText
            activity.findViewById<TextView>(R.id.tv_description)?.movementMethod =
                LinkMovementMethod.getInstance()
        }
    }
}

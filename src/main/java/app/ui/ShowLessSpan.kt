/*
 * Switches the movie description view between two texts. Clicking a ShowLessSpan shows the given
 * text followed by a "show less" link in the accent colour. Clicking that link's RestoreSpan puts
 * back the spannable that was handed to it.
 */
package app.ui

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.colors.ContextColors
import com.velbevel.devplayer.activities.MovieDetailActivity
import com.lplay.lplayer.R

class ShowLessSpan(
    private val text: String,
    private val activity: MovieDetailActivity,
    private val spannable: SpannableString
) : ClickableSpan() {

    @SuppressLint("ResourceAsColor")
    override fun onClick(widget: View) {
        // No separator is added, so the link covers exactly the nine appended characters; with a
        // 120-character text, the span covers 120 to 129.
        val ss = SpannableString(text + "show less")
        ss.setSpan(
            RestoreSpan(
                activity,
                spannable
            ), text.length, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Uses the same range as the click span, so only the link text is coloured; afterwards
        // LinkMovementMethod is set so the view passes taps on to the spans.
        ss.setSpan(
            ForegroundColorSpan(
                ContextColors.getColor(
                    activity,
                    R.color.colorAccent
                )
            ), text.length, ss.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        (activity.findCachedView(R.id.tv_description) as TextView?)?.text = ss
        (activity.findCachedView(R.id.tv_description) as TextView?)?.movementMethod =
            LinkMovementMethod.getInstance()

    }

    /**
     * Keeps the spannable to restore, so the view can be toggled back without rebuilding it.
     */
    class RestoreSpan(
        private val activity: MovieDetailActivity,
        private val spannable: SpannableString
    ) : ClickableSpan() {

        /**
         * Sets the movement method again so any clickable spans inside the restored text still
         * respond to taps.
         */
        override fun onClick(widget: View) {
            (activity.findCachedView(R.id.tv_description) as TextView?)?.text = spannable
            (activity.findCachedView(R.id.tv_description) as TextView?)?.movementMethod =
                LinkMovementMethod.getInstance()
        }

    }

}

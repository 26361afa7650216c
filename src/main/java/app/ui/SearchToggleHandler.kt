/*
 * Toggles the stream search bar from the search icon, using isNoDataShown as the open flag and
 * flipping it on every call. Closing hides rlSearchAppbar, resets the filter with an empty query
 * and returns focus to the icon. Opening clears old text, shows the bar with a cancel icon and
 * focuses the field.
 */
package app.ui

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.util.hideKeyboard
import com.velbevel.devplayer.activities.StreamActivity
import com.lplay.lplayer.R

class SearchToggleHandler(
    private val activity: StreamActivity
) : Function1<Any?, Unit> {
    override fun invoke(view: Any?) {
        hideKeyboard(activity, view as View)
        // A true flag here means the bar is open, so this branch closes it.
        if (activity.isNoDataShown) {
            val previous = activity.isNoDataShown
            activity.isNoDataShown = !previous
            activity.findViewById<RelativeLayout>(R.id.rlSearchAppbar)?.visibility = View.GONE
            StreamActivity.applySearch(activity, "")
            activity.findViewById<ImageView>(R.id.ivSearch)?.requestFocus()
            // Both focus calls are made, so the icon takes focus in key navigation and in touch
            // mode.
            activity.findViewById<ImageView>(R.id.ivSearch)?.requestFocusFromTouch()
            activity.findViewById<ImageView>(R.id.ivSearch)?.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.ic_search)
            )
        } else {
            val previous = activity.isNoDataShown
            activity.isNoDataShown = !previous
            // An empty-query search runs only when the field had text, so opening over an empty
            // field starts no extra search.
            if (activity.findViewById<EditText>(R.id.etSearchText).text.toString().length > 0) {
                StreamActivity.applySearch(activity, "")
            }
            activity.findViewById<EditText>(R.id.etSearchText)?.setText("")
            activity.findViewById<ImageView>(R.id.ivSearch)?.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.ic_cancel)
            )
            activity.findViewById<RelativeLayout>(R.id.rlSearchAppbar)?.visibility = View.VISIBLE
            activity.findViewById<EditText>(R.id.etSearchText)?.isFocusable = true
            activity.findViewById<EditText>(R.id.etSearchText)?.requestFocus()
            // With nextFocusDownId set, pressing D-pad down from the icon moves to the search
            // field.
            activity.findViewById<ImageView>(R.id.ivSearch)?.nextFocusDownId =
                R.id.etSearchText
            activity.findViewById<EditText>(R.id.etSearchText)?.requestFocusFromTouch()
        }
    }
}

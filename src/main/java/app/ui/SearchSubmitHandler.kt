/*
 * Hides the keyboard and applies the current etSearchText text as the stream search query. The
 * clicked object must be a View, or the cast throws.
 */
package app.ui

import android.view.View
import android.widget.EditText
import app.util.hideKeyboard
import com.velbevel.devplayer.activities.StreamActivity
import com.lplay.lplayer.R

class SearchSubmitHandler(
    private val activity: StreamActivity
) : Function1<Any?, Unit> {
    override fun invoke(view: Any?) {
        hideKeyboard(activity, view as View)
        StreamActivity.applySearch(
            activity,
            activity.findViewById<EditText>(R.id.etSearchText)?.text.toString()
        )
    }
}

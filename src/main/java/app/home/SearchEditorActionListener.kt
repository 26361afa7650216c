/*
 * Handles the IME search action by hiding the keyboard and filtering StreamFragment's streams by
 * the field's text.
 */
package app.home

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.lplay.lplayer.R
import app.util.hideKeyboard

/**
 * Runs the search when the keyboard's search action is pressed.
 */
class SearchEditorActionListener(val host: StreamFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the search action; any other action, or a null view, returns
        // false so default handling continues.
        return if (actionId == EditorInfo.IME_ACTION_SEARCH && textView != null) {
            hideKeyboard(host.context, textView)
            val query = host.view?.findViewById<EditText?>(R.id.etSearchText)?.text.toString()
            host.filterStreams(query)
            true
        } else {
            false
        }
    }
}

/*
 * A click handler that hides the keyboard and filters StreamFragment's streams by the current
 * search field text.
 */
package app.home

import android.view.View
import android.widget.EditText
import com.lplay.lplayer.R
import app.util.hideKeyboard

/**
 * Runs the search with the text currently entered.
 */
class SearchSubmitAction(val host: StreamFragment) : (View) -> Unit {
    override fun invoke(views: View) {
        hideKeyboard(host.context, views)
        val query = host.view?.findViewById<EditText?>(R.id.etSearchText)?.text.toString()
        host.filterStreams(query)
    }
}

package app.home

import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.lplay.lplayer.R
import app.util.hideKeyboard

/**
 * Opens or closes the search bar of [StreamFragment].
 */
class SearchToggleAction(val host: StreamFragment) : (View) -> Unit {
    override fun invoke(views: View) {
        hideKeyboard(host.context, views)
        if (host.isAdapterReady) {
            host.isAdapterReady = !host.isAdapterReady
            host.getBinding().toolbarSearch.searchOverlay.visibility = View.GONE
            host.filterStreams("")
            host.getBinding().toolbarSearch.searchIcon.requestFocus()
            host.getBinding().toolbarSearch.searchIcon.requestFocusFromTouch()
            host.getBinding().toolbarSearch.searchIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    host.getBinding().toolbarSearch.searchIcon.context,
                    R.drawable.ic_search
                )
            )
        } else {
            host.isAdapterReady = !host.isAdapterReady
            if ((host.view?.findViewById<EditText?>(R.id.etSearchText)?.text.toString()).length > 0) {
                host.filterStreams("")
            }
            host.getBinding().toolbarSearch.searchEditText.setText("")
            host.getBinding().toolbarSearch.searchEditText.isFocusable = true
            host.getBinding().toolbarSearch.searchEditText.requestFocus()
            host.getBinding().toolbarSearch.searchEditText.requestFocusFromTouch()
            host.getBinding().toolbarSearch.searchIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    host.getBinding().toolbarSearch.searchIcon.context,
                    R.drawable.ic_cancel
                )
            )
            host.getBinding().toolbarSearch.searchIcon.nextFocusDownId = R.id.etSearchText
            host.getBinding().toolbarSearch.searchOverlay.visibility = View.VISIBLE
        }
    }
}

/*
 * Treats isAdapterReady as the search bar's open state, with true meaning open. Each click flips
 * it and either hides the field, clears the filter and restores the search icon, or empties and
 * shows the field with a cancel icon.
 */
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
            host.binding.appbar.searchEdit.visibility = View.GONE
            host.filterStreams("")
            // Focus moves to the icon because the field that held it is now GONE.
            host.binding.appbar.ivSearch.requestFocus()
            host.binding.appbar.ivSearch.requestFocusFromTouch()
            host.binding.appbar.ivSearch.setImageDrawable(
                ContextCompat.getDrawable(
                    host.binding.appbar.ivSearch.context,
                    R.drawable.ic_search
                )
            )
        } else {
            host.isAdapterReady = !host.isAdapterReady
            // The filter resets only when old text remains, such as "abc" from an earlier search;
            // an empty field skips that call.
            if ((host.view?.findViewById<EditText?>(R.id.etSearchText)?.text.toString()).length > 0) {
                host.filterStreams("")
            }
            host.binding.appbar.searchEdit.setText("")
            host.binding.appbar.searchEdit.isFocusable = true
            host.binding.appbar.searchEdit.requestFocus()
            host.binding.appbar.searchEdit.requestFocusFromTouch()
            host.binding.appbar.ivSearch.setImageDrawable(
                ContextCompat.getDrawable(
                    host.binding.appbar.ivSearch.context,
                    R.drawable.ic_cancel
                )
            )
            // Pressing down from the icon moves focus into the search field.
            host.binding.appbar.ivSearch.nextFocusDownId = R.id.etSearchText
            host.binding.appbar.searchEdit.visibility = View.VISIBLE
        }
    }
}

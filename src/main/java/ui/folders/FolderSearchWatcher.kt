/*
 * Passes each change of the search text to the current adapter's filter, and does nothing while no
 * adapter exists yet.
 */
package ui.folders

import android.text.Editable
import android.text.TextWatcher

class FolderSearchWatcher(val fragment: FolderListFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        fragment.adapter?.let { it.filter.filter(s.toString()) }
    }
    override fun afterTextChanged(s: Editable) = Unit
}

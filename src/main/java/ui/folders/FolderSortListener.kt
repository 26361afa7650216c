/*
 * Saves the chosen sort code under "foldersort", then rebuilds the fragment's recycler and
 * adapter.
 */
package ui.folders

import app.storage.PreferencesHolder
import app.callbacks.SortCallback

class FolderSortListener(val fragment: FolderListFragment) : SortCallback {
    override fun onSortSelected(sort: Int) {
        PreferencesHolder.editor?.putInt("foldersort", sort)?.apply()
        fragment.setupRecyclerView()
    }
}

package ui.folders

import prefs.PreferencesHolder
import sort.SortCallback

class FolderSortListener(val fragment: FolderListFragment) : SortCallback {
    override fun onSortChanged(sort: Int) {
        PreferencesHolder.editor?.putInt("foldersort", sort)?.apply()
        fragment.setupRecyclerView()
    }
}

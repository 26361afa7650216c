/*
 * Passes a picked category to the StreamFragment host, then rebuilds its category list while the
 * isStreamSmallView preference is on (default on).
 */
package app.home

import app.adapters.CategoryAdapter
import com.velbevel.devplayer.models.CategoryModel
import app.prefs.AppPrefs

class CategorySelectListener(private val host : StreamFragment) : CategoryAdapter.OnCategoryClickListener {
    override fun onCategorySelected(category: CategoryModel) {
        host.selectCategory(category)
        // A missing prefs object counts as small view, so the list is rebuilt by default; the
        // rebuilt adapter is built with the category that selectCategory has just stored.
        if (AppPrefs.prefs?.getBoolean("isStreamSmallView", true) ?: true) {
            host.setupCategoryList()
        }
    }
}

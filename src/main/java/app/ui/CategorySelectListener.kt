/*
 * Hands a clicked category to the stream screen, then rebuilds the category list unless the
 * small-view setting is off.
 */
package app.ui

import app.adapters.CategoryAdapter
import app.prefs.AppPrefs
import com.velbevel.devplayer.activities.StreamActivity
import com.velbevel.devplayer.models.CategoryModel

class CategorySelectListener(private val activity: StreamActivity) : CategoryAdapter.OnCategoryClickListener {
    override fun onCategorySelected(category: CategoryModel) {
        /* docs : call the 'onCategorySelected' method in activity. */
        activity.onCategorySelected(category)

        // A missing prefs object or missing key counts as true, so only a stored false skips
        // repopulating.
        if(AppPrefs.prefs?.getBoolean("isStreamSmallView", true) != false) {
            activity.populateCategories()
        }

    }
}

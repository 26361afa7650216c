/*
 * Builds the live category list from the repository and adds two extra entries before posting it:
 * an uncategorized entry with id -2 at the end and a favourite entry with id -3 at the front.
 */
package app.jobs

import app.prefs.AppPrefs
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel

internal class LiveCategoryLoader(val viewModel: StreamCatViewModel, val uncategorizedName: String, val favouriteName: String) {

    suspend fun invokeSuspend() {
        val categories = viewModel.repository.getCategory("live", "live")
        //if UnCategory Record found.
        if (AppPrefs.prefs?.getBoolean(
                "hideUnCategoryLiveEnable",
                false
            ) != true
        ) {
            if (viewModel.repository.hasRecords(
                    "-2", "live",
                    "live"
                )
            ) {
                val model = CategoryModel()
                model.categoryName = uncategorizedName
                model.categoryId = "-2"
                categories.add(model)
            }
        }
        // if FAV record found.
        if (AppPrefs.prefs?.getBoolean("hideFavLive", false) != true) {
            if (viewModel.repository.hasRecords(
                    "-3", "favourite",
                    "live"
                )
            ) {
                val model = CategoryModel()
                model.categoryName = favouriteName
                model.categoryId = "-3"
                // Index 0 keeps favourites first; for example [A, B] with both entries becomes
                // [favourite, A, B, uncategorized].
                categories.add(0, model)
            }
        }
        viewModel.postCategories(categories)
    }
}

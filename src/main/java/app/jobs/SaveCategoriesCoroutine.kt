/*
 * Saves imported categories for the selected M3U source through the import repository, passing
 * isGroupBased straight through.
 */
package app.jobs

import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.ImportViewModel

suspend fun ImportViewModel.saveCategoriesCoroutine(
    categories: ArrayList<CategoryModel>,
    selectedM3U: String,
    isGroupBased: Boolean,
) {
    importRepository.addCategories(selectedM3U, categories, isGroupBased)
}

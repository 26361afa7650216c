/*
 * Returns the categories for a category id from parentDatabase, passing isHentai straight through.
 */
package app.repository

import com.velbevel.devplayer.models.CategoryModel

suspend fun AppRepository.getParentalControlCategory(categoryId: String, isHentai: Boolean): ArrayList<CategoryModel> {
    return parentDatabase.getCategories(categoryId, isHentai)
}

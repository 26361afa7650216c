/*
 * Wraps one category lookup, passing the stored id, type and refresh flag to getCategories and
 * returning its list.
 */
package app.repository

import com.velbevel.devplayer.models.CategoryModel

class CategoryFetchContinuation(private val repository: AppRepository, private val categoryId: String, private val categoryType: String, private val forceRefresh: Boolean) {
    fun invokeSuspend(): ArrayList<CategoryModel> {
        return repository.streamDatabase.getCategories(categoryId, categoryType, forceRefresh)
    }
}

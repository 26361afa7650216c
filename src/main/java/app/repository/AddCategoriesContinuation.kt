/*
 * Coroutine step that replaces the stored categories of one type: it deletes the table_categories
 * rows whose category_type matches, then inserts the given list and returns insertCategories'
 * result.
 */
package app.repository

import app.ui.click.logError
import com.velbevel.devplayer.models.CategoryModel
import kotlinx.coroutines.CoroutineScope

class AddCategoriesContinuation(
    val repository: AppRepository,
    val type: String,
    val data: ArrayList<CategoryModel>,
    val forceUpdate: Boolean
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val streamDatabase = repository.streamDatabase
        try {
            val db = streamDatabase.writableDatabase
            streamDatabase.database = db
            // Remove the existing categories of this type before inserting
            db?.let {
                it.delete("table_categories", "category_type=?", arrayOf(type))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            streamDatabase.logError("${e.cause}")
        }
        return repository.streamDatabase.insertCategories(data, type, forceUpdate)
    }
}

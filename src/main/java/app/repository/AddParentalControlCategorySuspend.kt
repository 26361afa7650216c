/*
 * Hands a category and its add flag to the parental-control database's insertCategory on the IO
 * dispatcher.
 */
package app.repository

import com.velbevel.devplayer.models.CategoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppRepository.addParentalControlCategory(categoryModel: CategoryModel,isAdd:Boolean)
= withContext(Dispatchers.IO){
    parentDatabase.insertCategory(categoryModel,isAdd)
}

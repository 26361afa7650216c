/*
 * Saves a category's parental-control flag through the repository. The write runs on the
 * repository's IO dispatcher, so the calling context is not blocked.
 */
package app.jobs

import app.repository.addParentalControlCategory
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import kotlinx.coroutines.withContext

suspend fun addParentalControlCategoryCoroutine(
    viewModel: StreamCatViewModel,
    category: CategoryModel,
    parental: Boolean
){
    withContext(viewModel.repository.dispatchers.io) {
        viewModel.repository.addParentalControlCategory(category, parental)
    }
}

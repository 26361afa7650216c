/*
 * Removes one category from parental control by delegating to a repository continuation; no result
 * is checked and nothing is shown.
 */
package app.jobs

import app.repository.AppDeleteParentalControlCategoryContinuation
import com.velbevel.devplayer.viewmodels.StreamCatViewModel

suspend fun StreamCatViewModel.deleteParentalCategoryCoroutine(
    categoryId: String,
) {
    AppDeleteParentalControlCategoryContinuation(repository, categoryId).deleteParentalControlCategory()
}

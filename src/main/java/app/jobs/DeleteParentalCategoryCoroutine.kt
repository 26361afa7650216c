package app.jobs

import app.repository.AppDeleteParentalControlCategory
import com.velbevel.devplayer.viewmodels.StreamCatViewModel

suspend fun StreamCatViewModel.deleteParentalCategoryCoroutine(
    categoryId: String,
) {
    repository.AppDeleteParentalControlCategory(categoryId)
}

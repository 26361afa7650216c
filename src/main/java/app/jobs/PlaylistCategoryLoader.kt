/*
 * Lists playlist categories, keeping only those for which the repository reports playlist records,
 * and publishes them to streamCategories.
 */
package app.jobs

import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel

internal class PlaylistCategoryLoader(val viewModel: StreamCatViewModel) {

    suspend fun invokeSuspend() {
        val categories = ArrayList<CategoryModel>()

        val categoryList = viewModel.repository.getCategory("playlist_category","all")

        categoryList.forEach { category ->

            if (viewModel.repository.hasRecords(
                    category.categoryId, "playlist",
                    "playlist"
                )
            ) { //1. check cilld record in db

                categories.add(category)
            }

        }
        // Assigned even when empty, so an earlier list is replaced by an empty one.
        viewModel.streamCategories.value = categories

    }
}

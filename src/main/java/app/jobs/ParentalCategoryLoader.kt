/*
 * Loads the categories for a parental type and source, appends an uncategorized entry when records
 * with id -2 exist, then marks as selected every category whose id also appears in the stored
 * parental-control list.
 */
package app.jobs

import app.repository.getParentalControlCategory
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel

internal class ParentalCategoryLoader(
    val viewModel: StreamCatViewModel, val parentalType: String, val sourceType: String,
    val showAll : Boolean
) {

    suspend fun invokeSuspend() {
        val categories = ArrayList<CategoryModel>()

        val categoryList = viewModel.repository.getCategoryLpt(parentalType, sourceType,showAll)

        categoryList.forEach { category ->
            //1. check cilld record in db
            viewModel.repository.hasRecords(
                category.categoryId, parentalType,
                parentalType
            )
            categories.add(category)
        }

        //UnCategory
        if (viewModel.repository.hasRecords("-2", parentalType, parentalType)) {
            val model = CategoryModel()
            model.categoryName = "UnCategories"
            model.categoryId = "-2"
            categories.add(model)
        }


        // When no category is found, categories is not assigned, so the view keeps its previous
        // list.
        if (categories.isNotEmpty()) {


            val lpt = viewModel.repository.getParentalControlCategory(parentalType,false)
            if (!lpt.isNullOrEmpty()) {
                for (lptCategory in lpt) {
                    for (allCategory in categories) {
                        // Matching is by categoryId only; for example stored ids [5] over
                        // categories [4, 5] select only category 5.
                        if (lptCategory.categoryId == allCategory.categoryId) {
                            allCategory.isSelected = true
                        }
                    }

                }
            }

            viewModel.categories.value = categories
        }
    }
}

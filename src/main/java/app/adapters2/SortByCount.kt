package app.adapters2

import com.velbevel.devplayer.models.CategoryModel

/** Orders categories by their item count (the category's order field). */
object SortByCount : Comparator<CategoryModel> {
    override fun compare(first: CategoryModel, second: CategoryModel): Int = compareValues(first.order, second.order)
}

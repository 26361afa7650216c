/*
 * Tells DiffUtil how two category lists differ, matching rows by categoryId.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.velbevel.devplayer.models.CategoryModel

/**
 * The new list is the first argument and the old list the second, so callers must pass them in
 * that order.
 */
class CategoryDiffCallback(
    val newList: ArrayList<CategoryModel>,
    val oldList: ArrayList<CategoryModel>
):DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int)  = oldList[oldItemPosition].categoryId == newList[newItemPosition].categoryId

    /**
     * A matched row counts as changed when its categoryName or categoryType differs.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].categoryId == newList[newItemPosition].categoryId && oldList[oldItemPosition].categoryName == newList[newItemPosition].categoryName && oldList[oldItemPosition].categoryType == newList[newItemPosition].categoryType

}

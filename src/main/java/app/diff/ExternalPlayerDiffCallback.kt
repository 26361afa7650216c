/*
 * Compares two external-player lists for DiffUtil, treating packageName as each row's identity.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.velbevel.devplayer.models.ExternalPlayerModelClass

class ExternalPlayerDiffCallback(
    val newList: ArrayList<ExternalPlayerModelClass>,
    val oldList: ArrayList<ExternalPlayerModelClass>
):DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    /**
     * Two rows with the same packageName count as the same app even if they sit at different
     * positions, so DiffUtil reports a move.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].packageName == newList[newItemPosition].packageName
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int):Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // With packageName already equal, only an appName change makes DiffUtil rebind the row.
        return oldItem.packageName == newItem.packageName && oldItem.appName == newItem.appName
    }
}

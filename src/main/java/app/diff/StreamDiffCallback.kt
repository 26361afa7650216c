/*
 * Diffs two stream lists for DiffUtil by streamId.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.velbevel.devplayer.models.StreamDataModel

class StreamDiffCallback(
    val newList: ArrayList<StreamDataModel>,
    val oldList: ArrayList<StreamDataModel>
):DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int)  = oldList[oldItemPosition].streamId == newList[newItemPosition].streamId

    /**
     * This repeats the identity check, so matched streams never count as changed, whatever their
     * other fields hold.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition].streamId == newList[newItemPosition].streamId
}

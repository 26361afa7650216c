package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.velbevel.ndplayer.models.FolderModel

/** Diff of two folder lists of the local media screen. */
class FolderDiffCallback(
    private val newList: List<FolderModel>,
    private val oldList: List<FolderModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].folderId == newList[newItemPosition].folderId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}

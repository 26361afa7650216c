package app.diff

import androidx.recyclerview.widget.DiffUtil
import com.velbevel.ndplayer.models.FileModel

/** Diff of two file lists of a local media folder. */
class FileDiffCallback(
    private val newList: List<FileModel>,
    private val oldList: List<FileModel>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}

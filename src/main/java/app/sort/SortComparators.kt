package app.sort

import com.velbevel.ndplayer.models.FileModel
import com.velbevel.ndplayer.models.FolderModel

/** Name orders of the local media lists: A to Z and Z to A. */
object SortComparators {

    @JvmField
    val fileComparator: Comparator<FileModel> = Comparator { first, second -> first.name.compareTo(second.name, true) }

    @JvmField
    val folderComparator: Comparator<FolderModel> =
        Comparator { first, second -> first.folderName.compareTo(second.folderName, true) }

    @JvmField
    val fileComparatorDesc: Comparator<FileModel> = fileComparator.reversed()

    @JvmField
    val folderComparatorDesc: Comparator<FolderModel> = folderComparator.reversed()
}

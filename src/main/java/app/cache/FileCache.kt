package app.cache

import com.velbevel.ndplayer.models.FileModel
import com.velbevel.ndplayer.models.FolderModel

/** The local video and audio files last read from MediaStore (GetFolderListSuspend), by folder. */
object FileCache {
    @JvmField
    var videos: ArrayList<FileModel>? = null

    @JvmField
    var audios: ArrayList<FileModel>? = null

    /** Keeps [files] and gives each of [folders] its number of files. */
    fun save(type: String, files: ArrayList<FileModel>, folders: ArrayList<FolderModel>) {
        if (type == "type_audio") audios = files else videos = files
        folders.forEach { folder -> folder.totalItem = files.count { it.folderId == folder.folderId } }
    }
}

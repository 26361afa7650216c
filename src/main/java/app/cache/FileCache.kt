package app.cache

import com.velbevel.ndplayer.models.FileModel

/** The local video and audio files last read from MediaStore (GetFolderListSuspend), by folder. */
object FileCache {
    @JvmField
    var videos: ArrayList<FileModel>? = null

    @JvmField
    var audios: ArrayList<FileModel>? = null

    fun save(type: String, files: ArrayList<FileModel>) {
        if (type == "type_audio") audios = files else videos = files
    }
}

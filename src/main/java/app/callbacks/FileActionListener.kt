package app.callbacks

import com.velbevel.ndplayer.models.FileModel

/** Actions of the file options dialog. */
interface FileActionListener {
    fun onPlayRequested(item: FileModel)
    fun onDeleteRequested(item: FileModel, position: Int)
    fun onShareRequested(item: FileModel)
    fun onDismissed(item: FileModel)
}

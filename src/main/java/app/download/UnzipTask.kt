package app.download

import android.content.Context
import callbacks.ImportListener
import java.io.File

/**
 * Unzips a downloaded archive of VPN profiles into a folder named after the archive.
 */
class UnzipTask(val context: Context, val file: File, val listener: ImportListener?) {
    val tag = "UnzipTask"
    val fileName: String = file.nameWithoutExtension

    // Makes the destination folder
    fun prepareDestination(path: String) {
        val directory = File(path)
        if (!directory.isDirectory) {
            directory.mkdirs()
        }
    }
}

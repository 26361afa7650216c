/*
 * Opens the folder options dialog for a clicked recording and handles each action it reports. Play
 * shows the file info, delete asks for confirmation with a DeleteRecordingListener that holds the
 * path and row position, and share sends the file through a chooser. Dismissal does nothing.
 */
package app.ui

import app.files.DialogHelper
import app.callbacks.FileActionListener
import app.media.FileDetailAdapter
import com.velbevel.devplayer.activities.RecordingActivity
import com.velbevel.ndplayer.models.FileModel
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

class RecordingItemHandler(private val activity: RecordingActivity) : FileDetailAdapter.ItemClickListener {
    override fun onItemClick(file: FileModel, position: Int) {
        DialogHelper.showFolderOptions(activity, file, position, object : FileActionListener {
            override fun onDismissed(file: FileModel) {}

            override fun onPlayRequested(file: FileModel) {
                DialogHelper.showFileInfo(activity, file)
            }

            override fun onDeleteRequested(file: FileModel, position: Int) {
                // The path and position are captured now and used only if the user confirms the
                // deletion.
                val path = file.path ?: ""
                val pos = position
                DialogHelper.showDeleteConfirmation(activity, DeleteRecordingListener(path, activity, pos))
            }

            override fun onShareRequested(file: FileModel) {
                shareFile(activity, file.path)
            }
        })
    }


    private fun shareFile(context: Context, inputPath: String?) {
        try {
            // getUriForFile needs a FileProvider registered under the package name plus
            // ".provider"; it throws for files outside the provider's configured paths, and the
            // catch below logs that.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(inputPath ?: ""))
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "video/*" // Set the MIME type for video files
            // The read grant lets the app picked in the chooser open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            context.startActivity(Intent.createChooser(shareIntent, "Share Video File"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

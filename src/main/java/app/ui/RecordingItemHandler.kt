package app.ui

import app.files.DialogHelper
import app.callbacks.FileActionListener
import app.media.FileDetailAdapter
import com.velbevel.devplayer.activities.RecordingActivity
import com.velbevel.ndplayer.models.FileModel
import android.content.Context
import android.content.Intent
import android.net.Uri

class RecordingItemHandler(private val activity: RecordingActivity) : FileDetailAdapter.ItemClickListener {
    override fun onItemClick(file: FileModel, position: Int) {
        DialogHelper.showFolderOptions(activity, file, position, object : FileActionListener {
            override fun onDismissed(file: FileModel) {}

            override fun onPlayRequested(file: FileModel) {
                DialogHelper.showFileInfo(activity, file)
            }

            override fun onDeleteRequested(file: FileModel, position: Int) {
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
            val uri = Uri.parse(inputPath)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "video/*" // Set the MIME type for video files
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            context.startActivity(Intent.createChooser(shareIntent, "Share Video File"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

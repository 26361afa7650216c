/*
 * Handles a tap on a file row by opening an options dialog and routing the chosen action: play
 * shows file info, delete asks for confirmation through a DeleteFileTask, share sends the file
 * through a FileProvider content URI, and dismiss does nothing.
 */
package app.detail.actions

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import app.callbacks.FileActionListener
import app.files.DialogHelper
import app.media.FileDetailAdapter
import com.velbevel.ndplayer.activities.DetailActivity
import com.velbevel.ndplayer.models.FileModel

class FileClickListener(
    val activity: DetailActivity
) : FileDetailAdapter.ItemClickListener {
    override fun onItemClick(videoModel: FileModel, position: Int) {
        DialogHelper.showFolderOptions(activity, videoModel, position, object : FileActionListener {
            override fun onPlayRequested(item: FileModel) {
                DialogHelper.showFileInfo(activity, item)
            }

            override fun onDeleteRequested(item: FileModel, position: Int) {
                // A null path becomes an empty string, so DeleteFileTask always receives a
                // non-null path; the row position is passed through unchanged.
                val safePath = item.path ?: ""
                DialogHelper.showDeleteConfirmation(activity, DeleteFileTask(safePath, activity, position))
            }

            override fun onShareRequested(item: FileModel) {
                val context = activity
                val path = item.path
                try {
                    // The authority is the package name plus ".provider"; getUriForFile throws if
                    // the file lies outside the provider's configured paths, which lands in the
                    // catch below.
                    val contentUri: Uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(path ?: ""))
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "video/*"
                    // Lets the receiving app read the content URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    share.putExtra(Intent.EXTRA_STREAM, contentUri)
                    context.startActivity(
                        Intent.createChooser(
                            share,
                            "Share Video File"
                        )
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Toast.makeText(context, "Unable to share video file", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onDismissed(item: FileModel) {}
        })
    }
}

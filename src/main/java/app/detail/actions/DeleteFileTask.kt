/*
 * On confirmation, deletes the file at filePath if it exists, removes the entry at position from
 * the activity's adapter, redraws the list, then reloads the folder.
 */
package app.detail.actions

import app.callbacks.AlertCallback
import com.velbevel.ndplayer.activities.DetailActivity
import java.io.File

class DeleteFileTask(
    val filePath: String,
    val activity: DetailActivity,
    val position: Int
) : AlertCallback {
    override fun onConfirm() {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
        val adapter = activity.adapter
        if (adapter != null) {
            val safePos = position
            // An empty list skips the removal, but the folder still reloads.
            if (adapter.files.isNotEmpty()) {
                adapter.files.removeAt(safePos)
                adapter.notifyDataSetChanged()
            }
        }
        // Reload the folder's contents after the deletion
        activity.loadFiles()
    }
}

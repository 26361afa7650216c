/*
 * On confirmation, deletes the recording file if it exists, then removes the row at the given
 * position from the activity's file adapter and refreshes it.
 */
package app.ui

import app.callbacks.AlertCallback
import com.velbevel.devplayer.activities.RecordingActivity
import java.io.File

class DeleteRecordingListener(private val path: String, private val activity: RecordingActivity, private val position: Int) : AlertCallback {
    override fun onConfirm() {
        val fl = File(path)
        if (fl.exists()) {
            fl.delete()
        }
        activity.fileAdapter?.apply {
            if (files.isNotEmpty()) {
                files.removeAt(position)
                notifyDataSetChanged()
            }
        }
    }
}

/*
 * A confirmation handler: cancel does nothing, while confirm deletes the row matching id from
 * vpntable and then reloads the activity's certificates.
 */
package app.vpn

import app.callback2.ResultCallback
import app.database.DatabaseHelper
import com.velbevel.devplayer.vpn.activties.AddedVpnCertificateActivity

class DeleteVpnTask(
    val activity: AddedVpnCertificateActivity,
    val id: Int
) : ResultCallback {

    override fun onCancel() {}

    override fun onConfirm() {
        val db = DatabaseHelper(activity)
        try {
            val writableDatabase = db.writableDatabase
            db.database = writableDatabase
            writableDatabase?.delete("vpntable", "id=$id", null)
            db.database?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs even when the delete threw, because the exception is only printed.
        activity.loadCertificates()
    }
}

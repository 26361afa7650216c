/*
 * Wraps CustomToast for messages shown with the stored context, and resolves string resources
 * through that same context. showError and showMessage pass the same numeric arguments (3000, 3),
 * while showShortMessage and showBackupCompleted share the other pair (2000, 1).
 */
package app.epg2

import android.content.Context
import app.util.CustomToast
import com.lplay.lplayer.R

class ToastMaker(val context: Context) {
    fun getString(resId: Int): String {
        return context.getString(resId)
    }


    fun showError(resId: Int) {
        CustomToast.factory
            .makeText(context, context.getString(resId), 3000, 3)
            .show()
    }

    fun showShortMessage(resId: Int) {
        CustomToast.factory
            .makeText(context, context.getString(resId), 2000, 1)
            .show()
    }

    fun showMessage(message: String?) {
        // Null or empty text shows nothing.
        if (!message.isNullOrEmpty()) {
            CustomToast.factory
                .makeText(context, message, 3000, 3)
                .show()
        }
    }

    /**
     * A null path leaves the message as the completed text followed by a single trailing space.
     */
    fun showBackupCompleted(backupPath: String?) {
        // Show success message
        CustomToast.factory
            .makeText(
                context,
                "${context.getString(R.string.backup_completed)} ${backupPath ?: ""}",
                2000,
                1
            ).show()
    }
}

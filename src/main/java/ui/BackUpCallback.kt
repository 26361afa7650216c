package ui

import android.widget.TextView
import androidx.lifecycle.Observer
import app.util.CustomToast
import app.util.ProgressDialogHelper
import com.github.angads25.filepicker.controller.DialogSelectionListener
import com.lplay.lplayer.R
import com.velbevel.devplayer.activities.BackUpActivity

/** Back-up screen: the picked restore file, and the progress dialog while a back-up or restore runs. */
class BackUpCallback(private val activity: BackUpActivity) : DialogSelectionListener, Observer<Boolean> {

    override fun onSelectedFilePaths(files: Array<out String>?) {
        val path = files?.firstOrNull() ?: ""
        activity.selectedPath = path
        activity.findViewById<TextView?>(R.id.tvPath)?.text = path
    }

    // BackUpLambda / restoreBackupCoroutine post here whether the back-up or restore succeeded
    override fun onChanged(succeeded: Boolean?) {
        ProgressDialogHelper.dismissProgressDialog()
        if (succeeded != true) {
            val message = activity.getString(if (activity.isBackUpMode) R.string.backup_error else R.string.unable_to_restore)
            CustomToast.factory.makeText(activity, message, 3000, 3).show()
        }
    }
}

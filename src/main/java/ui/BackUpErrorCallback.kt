package ui

import android.app.Activity
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.util.CustomToast
import app.util.ProgressDialogHelper
import com.lplay.lplayer.R
import com.velbevel.devplayer.activities.BackUpActivity

/** Back-up screen: the document picked for a restore, and the failure of a back-up or restore. */
class BackUpErrorCallback(private val activity: BackUpActivity) : ActivityResultCallback<ActivityResult>,
    Observer<Boolean> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.selectedPath = ""
            activity.selectedUri = result.data?.data
            activity.findViewById<TextView?>(R.id.tvPath)?.text = result.data?.data?.path ?: ""
        }
    }

    override fun onChanged(failed: Boolean?) {
        if (failed == true) {
            ProgressDialogHelper.dismissProgressDialog()
            val message = activity.getString(
                if (activity.isBackUpMode) R.string.backup_error else R.string.unable_to_restore
            )
            CustomToast.factory.makeText(activity, message, 3000, 3).show()
        }
    }
}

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
            activity.selectedPath = result.data?.data?.path ?: ""
            activity.selectedUri = result.data?.data
            activity.findViewById<TextView?>(R.id.tvPath)?.text = result.data?.data?.path ?: ""
        }
    }

    override fun onChanged(cleared: Boolean?) {
        // ClearAppDataLambda posts here the result of clearing the app before a restore
        if (cleared == true && !activity.isBackUpMode) {
            activity.startOperation()
        } else if (cleared == false) {
            ProgressDialogHelper.dismissProgressDialog()
            val message = activity.getString(
                if (activity.isBackUpMode) R.string.backup_error else R.string.unable_to_restore
            )
            CustomToast.factory.makeText(activity, message, 3000, 3).show()
        }
    }
}

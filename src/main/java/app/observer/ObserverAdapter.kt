package app.observer

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.home.LoginFragment
import app.util.ProgressDialogHelper
import com.lplay.lplayer.R
import com.velbevel.devplayer.activities.ImportActivity
import com.velbevel.devplayer.activities.MultiUserActivity
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity

/**
 * Observer / activity-result callback shared by several screens; [kind] selects the target's handler.
 */
class ObserverAdapter(private val target: Any, private val kind: Int) : Observer<Any?>,
    ActivityResultCallback<ActivityResult> {

    override fun onChanged(value: Any?) {
        when (kind) {
            6 -> {
                val activity = target as MultiUserActivity
                val intent = if (value == true) {
                    Intent(activity, MultiUserActivity::class.java)
                } else {
                    Intent(activity, ImportActivity::class.java)
                }
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
            11 -> {
                val fragment = target as LoginFragment
                if (value == true) {
                    fragment.activity?.let { ProgressDialogHelper.showProgressDialog(it) }
                } else {
                    ProgressDialogHelper.dismissProgressDialog()
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        if (kind == 14) {
            val activity = target as VPNConnectActivity
            if (result.resultCode == Activity.RESULT_OK) {
                val uri = result.data?.data ?: return
                activity.fileUri = uri
                activity.findViewById<EditText?>(R.id.editTextUrl)?.setText(uri.toString())
            }
        }
    }
}

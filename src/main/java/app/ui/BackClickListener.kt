package app.ui

import android.app.Activity
import android.view.View
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity
import com.velbevel.devplayer.vpn.activties.ConnectVpnActivity
import com.velbevel.devplayer.vpn.activties.VpnLoginActivity

/** Click listeners of the screens' back buttons and a few action buttons; [kind] selects the action. */
class BackClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> (activity as AddedExternalPlayerActivity).onAddPlayerClick()
            19 -> (activity as ConnectVpnActivity).initVpnConnection()
            22 -> (activity as VpnLoginActivity).saveProfile(true)
            else -> activity.onBackPressed()
        }
    }
}

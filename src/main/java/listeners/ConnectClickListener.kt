package listeners

import android.view.View
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity

/** Clicks of the VPN connect screen: 0 = back, 1 = browse for a profile file. */
class ConnectClickListener(private val activity: VPNConnectActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            else -> VPNConnectActivity.openFileChooser(activity)
        }
    }
}

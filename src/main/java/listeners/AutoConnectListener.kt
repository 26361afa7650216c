package listeners

import android.content.Context
import android.widget.CompoundButton
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity

/** Saves the VPN auto-connect choice. */
class AutoConnectListener(private val activity: VPNConnectActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).edit()
            .putBoolean("auto_connect", isChecked).apply()
    }
}

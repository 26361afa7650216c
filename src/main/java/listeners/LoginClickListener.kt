package listeners

import android.view.View
import com.velbevel.devplayer.vpn.activties.VpnLoginActivity

/** Clicks of the VPN profile screen: 0 = back, 1 = cancel. */
class LoginClickListener(private val activity: VpnLoginActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.onBackPressed()
            else -> activity.finish()
        }
    }
}

/*
 * Click handler that starts VPNConnectActivity from the owning LoginFragment.
 */
package app.home

import android.content.Intent
import android.view.View
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity

/**
 * Opens the VPN connect screen.
 */
class VpnConnectClickAction(val owner: LoginFragment) : (View) -> Unit {
    override fun invoke(views: View) {
        // Fragment.startActivity throws when the fragment is not attached to an activity.
        owner.startActivity(Intent(owner.context, VPNConnectActivity::class.java))
    }
}

package app.fragment.violations

import com.velbevel.devplayer.vpn.activties.ConnectVpnActivity

/**
 * Shows a VPN state reported by the VPN engine on the connect screen.
 */
class StateUpdateRunnable(val activity: ConnectVpnActivity, val state: String?, val kind: Int) : Runnable {
    override fun run() {
        activity.showStatus(state)
    }
}

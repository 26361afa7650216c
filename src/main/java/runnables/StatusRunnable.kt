package runnables

import android.widget.TextView
import com.lplay.lplayer.R
import com.skyfishjy.library.RippleBackground
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity

/** Shows a VPN connection status on the connect screen (run on the UI thread). */
class StatusRunnable(
    private val message: String?,
    private val activity: VPNConnectActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (!message.isNullOrEmpty()) {
            activity.findViewById<TextView?>(R.id.tvStatus)?.text =
                activity.getString(R.string.status) + " : " + message
        }
        when (message) {
            "CONNECTED", "AUTH_FAILED", "FAILED", "Exiting", "NOPROCESS", "Not running" ->
                activity.findViewById<RippleBackground?>(R.id.pulsator)?.stopRippleAnimation()
        }
    }
}

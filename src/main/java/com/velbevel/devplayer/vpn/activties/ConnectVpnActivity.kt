/*
 * Connects to one saved VPN profile passed in the intent extra "model". onCreate copies it into a
 * VPNModel and hands that to a VpnConnectionManager, whose status callbacks drive the on-screen
 * text. Pause and resume are forwarded to the manager, and updateState callbacks are posted to the
 * UI thread through StateUpdateRunnable. The connected flag is set both by the manager's init
 * result and by setConnectionState, which also picks the status indicator. Without a model the
 * screen closes at once.
 */
package com.velbevel.devplayer.vpn.activties

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.fragment.violations.StateUpdateRunnable
import app.fragment.violations.UiThreadRunnable
import app.ui.BackClickListener
import app.ui.ClickDispatcher
import app.util.StreamHelper
import com.velbevel.devplayer.vpn.models.VpnModel
import com.lplay.lplayer.R
import app.colors.ContextColors
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.VpnStatus
import tasks.ShowMessageRunnable
import vpn.VpnConnectionManager
import vpn.VpnStatusListener
import xyz.velbevel.openvpn.VPNModel

class ConnectVpnActivity : AppCompatActivity(), VpnStatus.StateListener,
    VpnStatus.ByteCountListener {
    /**
     * True after a successful init result or when setConnectionState receives 2, false otherwise.
     */
    var connected = false
    /**
     * Stays null when the intent has no model, in which case the manager is never created either.
     */
    var vpnModel: VPNModel? = null
    var vpnConnectionManager: VpnConnectionManager? = null


    // Status 2 shows the green indicator, any other status the red one
    fun updateStatusIcon(drawableId: Int) {
        findViewById<android.widget.ImageView>(R.id.ivVpnStatus)?.let {
            val drawable = when (drawableId) {
                2 -> ContextColors.ThemeDrawables.getDrawable(this, R.drawable.ic_circle_green)
                3 -> ContextColors.ThemeDrawables.getDrawable(this, R.drawable.ic_circle_red)
                else -> ContextColors.ThemeDrawables.getDrawable(this, R.drawable.ic_circle_red)



            }
            it.setImageDrawable(drawable)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_connect_vpn)
        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.vpn_status)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ClickDispatcher(this, 22))

        findViewById<RelativeLayout>(R.id.rlConnect)?.setOnClickListener(BackClickListener(this, 19))

        intent?.let { intent ->
            val model: VpnModel? = intent.getParcelableExtra("model")
            // A missing extra leaves nothing to connect to, so the activity backs out and finishes
            // instead of showing an idle screen.
            if (model != null) {
                vpnModel = VPNModel()
                vpnModel?.let{
                    // The certificate type read from the saved row (VpnModel.flag) becomes the
                    // category.
                    it.category = model.flag
                    it.server = model.server
                    it.username = model.username
                    it.path = model.username // the saved profile's .ovpn file (VpnModel.username, "File path" in the list)
                    it.password = model.password
                    it.config = model.config
                    // The package name is a fixed literal rather than read from the running app.
                    it.packageName = "com.lplay.lplayer"
                    initVpnConnection()
                }

            } else {
                onBackPressed()
                finish()
            }
        }?: run {
            onBackPressed()
            finish()
        }
    }


    /**
     * VPN connection
     */
    fun initVpnConnection() {
        // Created once per onCreate; onResume and onPause reach it through the nullable field.
        vpnConnectionManager = VpnConnectionManager(this, applicationContext, vpnModel)
        vpnConnectionManager?.initialize()

        // Listen to change in VPN state
        vpnConnectionManager?.statusListener = object :
            VpnStatusListener {
            override fun onInitResult(isSuccess: Boolean) {
                // On failure the status text is set twice, last to the literal FAILED, the ripple
                // animation stops and a message built from init_fail is posted with
                // ShowMessageRunnable.
                connected = isSuccess
                if (isSuccess) {
                    showStatus(getString(R.string.touch_connect))
                } else {
                    showStatus(getString(R.string.touch_connect))
                    findViewById<com.skyfishjy.library.RippleBackground>(R.id.pulsator)?.stopRippleAnimation()
                    showStatus("FAILED")
                    val str = getString(R.string.init_fail)
                    runOnUiThread(ShowMessageRunnable(this@ConnectVpnActivity, str, 1))
                }
            }

            override fun onAuthResult(isAuthFailed: Boolean) {

            }

            override fun onStatusMessage(message: String?) {
                showStatus(message)
            }
        }
    }

    override fun updateState(
        state: String?,
        logmessage: String?,
        localizedResId: Int,
        level: ConnectionStatus?,
        Intent: Intent?
    ) {
        // Only the state string is forwarded; runOnUiThread makes the view update run on the main
        // thread whichever thread calls this.
        runOnUiThread(StateUpdateRunnable(this, state, 3))
    }

    /**
     * Traffic counters are ignored.
     */
    override fun updateByteCount(`in`: Long, out: Long, diffIn: Long, diffOut: Long) {
    }

    override fun setConnectedVPN(uuid: String?) {

    }

    override fun q() {
    }

    override fun onResume() {
        super.onResume()
        // Does nothing when no model was given, because the manager was never created.
        vpnConnectionManager?.resume()
    }

    override fun onPause() {
        super.onPause()
        vpnConnectionManager?.pause()
    }

    override fun finish() {
        super.finish()
    }

    fun showStatus(status: String?) {
        // Goes through runOnUiThread so manager callbacks can call it from any thread.
        runOnUiThread(UiThreadRunnable(status, this, 5))
    }

    fun setConnectionState(state: Int) {
        // Example: 2 sets connected to true and shows green; 0 or 3 set it to false and show red.
        connected = state == 2
        updateStatusIcon(state)
    }

    fun showStatusMessage(message: String?) {
        // Writes the view directly, so callers must already be on the main thread.
        findViewById<TextView>(R.id.tvLoading)?.text = message
    }

    /**
     * No cache is kept; each call searches the view hierarchy again.
     */
    fun findCachedViewById(viewId: Int): android.view.View? = findViewById(viewId)
}

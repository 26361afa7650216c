package vpn

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.fragment.violations.UiThreadRunnable
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.VpnStatus
import state.ConnectionState
import xyz.velbevel.openvpn.OpenVpnApi
import xyz.velbevel.openvpn.VPNModel
import java.io.File

/**
 * Connects the VPN profile [model] through the OpenVPN engine and reports its state.
 * The OpenVPN engine is a stand-in (stubs/java/xyz/velbevel/openvpn/OpenVpnApi): it reads the
 * profile and reports the states of a connection, but no tunnel comes up.
 */
class VpnConnectionManager(
    val activity: Activity,
    val context: Context,
    val model: VPNModel?
) : VpnStatus.StateListener {

    var statusListener: VpnStatusListener? = null
    var connectionStateListener: StringConcat? = null

    @Volatile
    var connected: Boolean = false

    // the engine starts asynchronously (VpnService.prepare): the result reaches the listener set after this call
    fun initialize() {
        Handler(Looper.getMainLooper()).post {
            val ok = model != null && (readConfig() != null || (model.fileUri == null && model.config == null && model.path?.startsWith("http") == true))
            statusListener?.onInitResult(ok)
            if (ok) connect()
        }
    }

    fun connect() {
        val vpnModel = model
        // a profile named by an http(s) URL is downloaded first (off the main thread), then connected
        if (vpnModel != null && vpnModel.fileUri == null && vpnModel.config == null && vpnModel.path?.startsWith("http") == true) {
            Thread {
                vpnModel.config = try { java.net.URL(vpnModel.path).readText() } catch (e: Exception) { e.printStackTrace(); "" }
                Handler(Looper.getMainLooper()).post { connect() }
            }.start()
            return
        }
        val config = readConfig()
        if (config == null) {
            statusListener?.onStatusMessage("FAILED")
            statusListener?.onConnectionResult(false)
            return
        }
        VpnStatus.addStateListener(this)
        OpenVpnApi.startVpn(context, config, model?.username, model?.password)
    }

    fun disconnect() {
        OpenVpnApi.stopVpn()
        setConnected(false)
    }

    fun pause() {
        VpnStatus.removeStateListener(this)
    }

    fun resume() {
        VpnStatus.addStateListener(this)
    }

    fun stop() {
        VpnStatus.removeStateListener(this)
    }

    @JvmName("changeConnected")
    fun setConnected(isConnected: Boolean) {
        connected = isConnected
        ConnectionState.connected = isConnected
        connectionStateListener?.onConnectionChanged(isConnected)
        statusListener?.onStateChanged(isConnected)
    }

    override fun updateState(state: String?, logmessage: String?, localizedResId: Int, level: ConnectionStatus?, intent: android.content.Intent?) {
        activity.runOnUiThread(UiThreadRunnable(state, this, 14))
        statusListener?.onStatusMessage(state)
    }

    override fun setConnectedVPN(uuid: String?) {
    }

    // The .ovpn profile text of the model: from its file Uri, its file path, or its config (the text downloaded from its URL)
    fun readConfig(): String? {
        val vpnModel = model ?: return null
        return try {
            val uri: Uri? = vpnModel.fileUri
            val text = when {
                uri != null -> context.contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) }
                !vpnModel.path.isNullOrEmpty() && !vpnModel.path.startsWith("http") -> File(vpnModel.path).readText()
                else -> vpnModel.config
            }
            if (text.isNullOrBlank()) null else text
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private const val PREFS = "vpn_sharedpref"

        @JvmStatic
        fun saveBoolean(activity: Activity, isUrlCertificate: Boolean?) {
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("url_certificate", isUrlCertificate == true).apply()
        }

        @JvmStatic
        fun saveVpnModel(activity: Activity, model: VPNModel?) {
            if (model == null) return
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("username", model.username)
                .putString("password", model.password)
                .putString("path", model.path)
                .putInt("login_type", model.authType)
                .apply()
        }
    }
}

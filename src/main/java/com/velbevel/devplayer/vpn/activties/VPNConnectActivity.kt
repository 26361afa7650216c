/*
 * Shows a VPN profile form, fills it from the "vpn_sharedpref" preferences and drives a
 * VpnConnectionManager built from the shared companion model. onCreate wires the click, focus and
 * check listeners, restores the saved fields and replays the saved login type as a radio click so
 * the group's listener runs. The pause, resume and stop callbacks are forwarded to whichever
 * manager is in connection at the time. startConnection swaps in a fresh manager, starts it and
 * routes its callbacks to updateConnectButton and to StatusRunnable posts, so connected mirrors
 * the last reported state.
 */
package com.velbevel.devplayer.vpn.activties

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.observer.ObserverAdapter
import com.github.angads25.filepicker.model.DialogProperties
import com.github.angads25.filepicker.view.FilePickerDialog
import com.lplay.lplayer.R
import com.skyfishjy.library.RippleBackground
import app.ui.click.setVisible
import listeners.AutoConnectListener
import listeners.ConnectClickListener
import listeners.FileTypeListener
import runnables.StatusRunnable
import app.ui.BackClickListener
import app.ui.ClickDispatcher
import app.ui.DispatchListener
import app.ui.ImmersiveActivity
import app.util.FocusScaleListener
import app.util.StreamHelper
import app.util.isAndroid11OrHigher
import vpn.StringConcat
import vpn.VpnConnectionManager
import vpn.VpnStatusListener
import xyz.velbevel.openvpn.VPNModel

class VPNConnectActivity : ImmersiveActivity(), StringConcat {

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started; picker results go to ObserverAdapter.
     */
    val filePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ObserverAdapter(this, 14)
    )

    companion object {
        // Shared by every instance and read each time a VpnConnectionManager is built, in onCreate
        // and in startConnection, so it must be set before those run or null is passed on.
        @JvmField
        var model: VPNModel? = null

        @JvmStatic
        fun openFileChooser(activity: VPNConnectActivity) {
            // On Android 11 and higher the system document picker is used; older versions get a
            // file dialog that browses paths directly.
            if (isAndroid11OrHigher()) {
                val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
                chooseFile.type = "application/octet-stream"
                chooseFile.identifier = ".opvn"
                chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
                // Read permission on the returned URI is requested so the chosen file can be
                // opened after the picker closes.
                chooseFile.flags = chooseFile.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
                activity.filePickerLauncher.launch(chooseFile)
            } else {
                val properties = DialogProperties()
                // The dialog lists only .ovpn files, and the selection is handed to
                // DispatchListener.
                properties.extensions = arrayOf(".ovpn")
                val dialog = FilePickerDialog(activity, properties)
                dialog.setTitle(activity.getString(R.string.select_file))
                dialog.setDialogSelectionListener(DispatchListener(activity, 19))
                dialog.show()
            }
        }
    }

    @JvmField var fileUri: Uri? = null
    @JvmField var connection: VpnConnectionManager? = null
    /**
     * Changed only through updateConnectButton, so it follows the button label.
     */
    @JvmField var connected = false // Track the connection state

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_v_p_n_connect)

        findViewById<TextView?>(R.id.tvTitle)?.text = getString(R.string.vpn_profile)
        findViewById<Button?>(R.id.btn_positive)?.text = getString(R.string.connect)

        findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener(ConnectClickListener(this, 0))
        findViewById<Button?>(R.id.btn_positive)?.setOnClickListener(ClickDispatcher(this, 24))
        findViewById<Button?>(R.id.btn_negative)?.setOnClickListener(BackClickListener(this, 21))
        findViewById<Button?>(R.id.button_browse)?.setOnClickListener(ConnectClickListener(this, 1))
        findViewById<Button?>(R.id.button_certificates)?.setOnClickListener { startActivity(Intent(this, AddedVpnCertificateActivity::class.java)) }

        findViewById<Button?>(R.id.btn_positive)?.onFocusChangeListener = FocusScaleListener(findViewById<Button?>(R.id.btn_positive), this)
        findViewById<Button?>(R.id.btn_negative)?.onFocusChangeListener = FocusScaleListener(findViewById<Button?>(R.id.btn_negative), this)
        findViewById<Button?>(R.id.button_browse)?.onFocusChangeListener = FocusScaleListener(findViewById<Button?>(R.id.button_browse), this)

        // Below Android 11 the saved path is always restored; on 11 and higher only when
        // certificateType is "url", which is also the default when the key is missing.
        if (!isAndroid11OrHigher()) {
            findViewById<EditText?>(R.id.editTextUrl)?.setText(this.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).getString("path", ""))
        } else if (this.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).getString("certificateType", "url") == "url") {
            findViewById<EditText?>(R.id.editTextUrl)?.setText(this.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).getString("path", ""))
        }

        findViewById<EditText?>(R.id.editTextUsername)?.setText(this.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).getString("username", ""))
        findViewById<EditText?>(R.id.editTextPassword)?.setText(this.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).getString("password", ""))
        // The saved state is applied before the listener is attached, so restoring it does not
        // fire AutoConnectListener.
        findViewById<CheckBox?>(R.id.checkbox)?.isChecked = this.getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE).getBoolean("auto_connect", false)
        findViewById<CheckBox?>(R.id.checkbox)?.setOnCheckedChangeListener(AutoConnectListener(this))
        // Attached before the performClick calls below so that replaying the saved login type
        // reaches FileTypeListener.
        findViewById<RadioGroup?>(R.id.radioGroupFile)?.setOnCheckedChangeListener(FileTypeListener(this))

        val save = getSharedPreferences("vpn_sharedpref", Context.MODE_PRIVATE)
        // login_type 3 selects the private-key option and 2 selects radio_yes; 1, a missing key or
        // any other value selects radio_no.
        when (save.getInt("login_type", 1)) {
            3 -> {
                findViewById<RadioButton>(R.id.radioPrivateKey).performClick()
            }
            2 -> {
                findViewById<RadioButton?>(R.id.radio_yes)?.performClick()
            }
            else -> {
                findViewById<RadioButton?>(R.id.radio_no)?.performClick()
            }
        }
        // Registers this activity as the connectionStateListener, so state changes from this
        // manager arrive in onConnectionChanged.
        connection = VpnConnectionManager(this, applicationContext, model)
        connection?.connectionStateListener = this
        findViewById<TextView?>(R.id.tv_time)?.setVisible(true)
        findViewById<TextView?>(R.id.tv_date)?.setVisible(true)

        hideLayouts(findViewById<RelativeLayout?>(R.id.rl_ads), findViewById<RelativeLayout?>(R.id.rl_ads2))
    }

    override fun onPause() {
        super.onPause()
        connection?.pause()
    }

    override fun onResume() {
        super.onResume()
        // A failure while resuming is printed and swallowed, so onResume still completes.
        try {
            connection?.resume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        connection?.stop()
    }

    /**
     * Starts the VPN connection
     */
    fun startConnection() {
        findViewById<RippleBackground?>(R.id.pulsator)?.startRippleAnimation()
        runOnUiThread(StatusRunnable(getString(R.string.loading), this, 2))
        // Each call builds a new manager and replaces the one made in onCreate; the new one gets
        // only the statusListener below, not connectionStateListener.
        connection = VpnConnectionManager(this, applicationContext, model)
        connection?.connect() // Start the connection
        // Set after connect() returns, so the listener is attached only once the connection has
        // been started.
        connection?.statusListener = object : VpnStatusListener {
            override fun onStateChanged(isConnected: Boolean) {
                updateConnectButton(isConnected) // Update button based on connection state
            }

            override fun onStatusMessage(message: String?) {
                // Messages are posted to the UI thread before they are shown.
                runOnUiThread(StatusRunnable(message, this@VPNConnectActivity, 2))
            }

            override fun onConnectionResult(success: Boolean) {
                // Only failure is reported here; a successful connection is shown through
                // onStateChanged.
                if (!success) {
                    runOnUiThread(StatusRunnable("FAILED", this@VPNConnectActivity, 2))
                }
            }
        }
    }

    /**
     * Sets the button to "disconnect" while connected and "connect" otherwise, and records that
     * state in connected.
     */
    fun updateConnectButton(isConnected: Boolean) {
        findViewById<Button?>(R.id.btn_positive)?.text = getText(if (isConnected) R.string.disconnect else R.string.connect)
        connected = isConnected
    }

    /**
     * Marks the field as required, shakes it and moves focus to it; a null field does nothing.
     */
    fun showFieldError(editText: EditText?) {
        editText?.error = getString(R.string.required)
        if (editText != null) {
            val shake: Animation? = AnimationUtils.loadAnimation(this, R.anim.shake)
            editText.startAnimation(shake)
        }
        editText?.requestFocus()
        editText?.requestFocusFromTouch()
    }

    /**
     * Reached through the connectionStateListener assigned in onCreate and handled the same way as
     * statusListener updates.
     */
    override fun onConnectionChanged(isConnected: Boolean) {
        updateConnectButton(isConnected)
    }
}

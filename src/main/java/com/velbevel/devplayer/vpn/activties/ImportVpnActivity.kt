/*
 * Lets the user import a VPN profile from a URL or a browsed file, then hands the result to
 * VpnLoginActivity. onCreate asks for storage permission, pre-fills the URL field, selects the URL
 * option and wires the buttons and radio group to shared click listeners. The ImportListener
 * callbacks close the progress dialog: success opens the login screen with the file path and
 * finishes this screen, while failure leaves it open. Request code 200 triggers a permission
 * recheck in onActivityResult and, after a denial, may show an explanatory dialog.
 */
package com.velbevel.devplayer.vpn.activties

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.BackClickListener
import app.ui.ClickDispatcher
import app.ui.RadioCheckListener
import app.util.DialogUtils
import app.util.FocusScaleListener
import app.util.ProgressDialogHelper
import app.util.StoragePermissionHelper
import app.util.StreamHelper
import callbacks.ImportListener
import com.lplay.lplayer.R
import listeners.ImportVpnClickListener

class ImportVpnActivity : AppCompatActivity(), ImportListener {
    companion object {
        const val REQUEST_CODE = 0
    }


    override fun onImportSuccess(filePath: String?) {
        ProgressDialogHelper.dismissProgressDialog()
        // The filepath extra carries the imported file to VpnLoginActivity, and finish() then
        // removes the import form so back does not return to it.
        startActivity(Intent(this, VpnLoginActivity::class.java).apply {
            if (findViewById<RadioButton>(R.id.radio_url).isChecked) {
                action = "url"
            } else {
                action = "file"
            }
            putExtra("filepath", filePath)

            action = "coming from import"

            putExtra("type", "url")
        }
        )
        finish()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 200) {
           // Coming back from request 200 only rechecks the permissions; it does not start an
           // import.
           StoragePermissionHelper.checkAndRequestStoragePermissions(this)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_import_vpn)
        // Asked up front, before the user can browse for a file.
        StoragePermissionHelper.checkAndRequestStoragePermissions(this)
        findViewById<TextView>(R.id.tvTitle)?.text =
            getString(R.string.imports) + " " + getString(R.string.vpn_profile)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ImportVpnClickListener(this,0))
        findViewById<Button>(R.id.btn_positive)?.text = getString(R.string.imports)

        // These react when a button gains or loses focus, as with D-pad navigation, and are
        // separate from the click handlers set below.
        findViewById<Button>(R.id.btn_positive)?.onFocusChangeListener =
            FocusScaleListener(findViewById(R.id.btn_positive), this)
        findViewById<Button>(R.id.btn_negative)?.onFocusChangeListener =
            FocusScaleListener(findViewById(R.id.btn_negative), this)
        findViewById<Button>(R.id.button_browse)?.onFocusChangeListener =
            FocusScaleListener(findViewById(R.id.button_browse), this)

        // A default download address is pre-filled so the URL option works without typing.
        findViewById<EditText>(R.id.editTextUrl)?.setText("http://vpn-profiles.example/certs/Certificates.zip")

        findViewById<Button>(R.id.btn_positive)?.setOnClickListener(ClickDispatcher(this, 23))
        findViewById<Button>(R.id.btn_negative)?.setOnClickListener(BackClickListener(this,20))
        findViewById<Button>(R.id.button_browse)?.setOnClickListener(ImportVpnClickListener(this,      1))


        // URL is the default source; RadioCheckListener handles switching between the options.
        findViewById<RadioButton>(R.id.radio_url)?.isChecked =
            true

        findViewById<RadioGroup>(R.id.radioGroupFile)?.setOnCheckedChangeListener(RadioCheckListener(this,2))

    }

    override fun onImportFailed() {
        // Only the dialog is closed; the form keeps its input so the user can try again.
        ProgressDialogHelper.dismissProgressDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        if (requestCode == 200) {
            // An empty grantResults, as when the request is interrupted, counts as a denial; only
            // the first permission's result is checked.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // The user denied the permissions request
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.isNotEmpty() && !shouldShowRequestPermissionRationale(
                        permissions[0]!!
                    )
                ) {
                    // The user selected the "Never ask again" option
                    DialogUtils.showPermissionDialog(this)
                }
            }
        }
    }
}

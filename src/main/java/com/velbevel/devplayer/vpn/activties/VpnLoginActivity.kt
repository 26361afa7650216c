/*
 * Collects a VPN profile and stores it through DatabaseHelper. The intent supplies the file name,
 * the path and a type that defaults to "url". For "url" a background task scans the vpncertificate
 * folder under StorageUtils.getVpnDirectory() for .ovpn files and fills a spinner; for "file" the
 * spinner row is hidden and the path from the intent is used instead. saveProfile resolves the
 * name and path from whichever source applies, inserts the profile and can finish with RESULT_OK.
 */
package com.velbevel.devplayer.vpn.activties

import android.annotation.SuppressLint
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velbevel.devplayer.vpn.models.VpnModel
import com.lplay.lplayer.R
import app.database.DatabaseHelper
import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern
import listeners.LoginClickListener
import app.vpn.SpinnerColorListener
import app.ui.BackClickListener
import app.ui.ClickDispatcher
import app.util.FocusScaleListener
import app.util.ProgressDialogHelper
import app.util.StorageUtils
import app.util.StreamHelper

class VpnLoginActivity : AppCompatActivity() {
    var fileName = ""
    var filePath = ""
    var loginType = ""
    /**
     * Filled in step with serverFileNames, so the same index refers to a file and its display
     * name, which lets a spinner position select from both.
     */
    var certificateFiles: ArrayList<File>? = null
    var serverFileNames: ArrayList<String>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_vpn_login)
        fileName = intent.getStringExtra("filename") ?: ""
        filePath = intent.getStringExtra("filepath") ?: ""
        intent.getStringExtra("directory_path")
        loginType = intent.getStringExtra("type") ?: "url"
        // Any type other than "url" or "file" leaves the spinner row as the layout sets it, and
        // saveProfile treats such a type like "file".
        if (loginType == "url") {
            val certificateScanTask = CertificateScanTask()
            certificateScanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            findViewById<LinearLayout?>(R.id.ll_spinner)?.visibility = View.VISIBLE
        } else if (loginType == "file") {
            findViewById<LinearLayout?>(R.id.ll_spinner)?.visibility = View.GONE
        }

        findViewById<TextView?>(R.id.tvTitle)?.text = getString(R.string.vpn_profile)

        findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener(LoginClickListener(this, 0))
        findViewById<Button?>(R.id.btn_positive)?.setOnClickListener(ClickDispatcher(this, 25))
        findViewById<Button?>(R.id.button_save_connect)?.setOnClickListener(BackClickListener(this, 22))
        findViewById<Button?>(R.id.btn_negative)?.setOnClickListener(LoginClickListener(this, 1))

        findViewById<Button?>(R.id.btn_positive)?.onFocusChangeListener = FocusScaleListener(findViewById<Button?>(R.id.btn_positive), this)
        findViewById<Button?>(R.id.button_save_connect)?.onFocusChangeListener = FocusScaleListener(findViewById<Button?>(R.id.button_save_connect), this)
        findViewById<Button?>(R.id.btn_negative)?.onFocusChangeListener = FocusScaleListener(findViewById<Button?>(R.id.btn_negative), this)
    }

    @SuppressLint("StaticFieldLeak")
    inner class CertificateScanTask : AsyncTask<Boolean, Void, Boolean>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg p0: Boolean?): Boolean {
            certificateFiles = ArrayList()
            serverFileNames = ArrayList()
            // listFiles returns null when the folder is missing or unreadable, which is handled
            // the same as an empty folder.
            val _certificate = File("" + StorageUtils.getVpnDirectory() + "/vpncertificate").listFiles()
            if (_certificate != null && _certificate.isNotEmpty()) {
                for (file in _certificate) {
                    // The match is case-sensitive, so a name such as "home.OVPN" is skipped.
                    if (file.name.endsWith(".ovpn")) {
                        certificateFiles?.add(file)
                        var serverFileName = file.name
                        if (serverFileName.endsWith(".ovpn")) {
                            // The pattern is a regex, so the dot matches any character and every
                            // match is removed: "us.ovpn" becomes "us", and "a-ovpn.ovpn" becomes
                            // "a".
                            val pattern: Pattern = Pattern.compile(".ovpn")
                            val matcher: Matcher = pattern.matcher(serverFileName)
                            serverFileName = matcher.replaceAll("")
                        }

                        serverFileNames?.add(serverFileName)
                    }
                }

                // True only when at least one .ovpn file was found.
                return !(serverFileNames.isNullOrEmpty())
            } else {
                return false
            }
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            ProgressDialogHelper.dismissProgressDialog()
            // On false or null the spinner gets no adapter, so its selected position is invalid
            // and saveProfile returns without saving.
            if (result == true) {
                val spinnerArrayAdapter =
                    ArrayAdapter(this@VpnLoginActivity, android.R.layout.simple_spinner_item, serverFileNames!!)
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
                findViewById<Spinner>(R.id.spinner).adapter = spinnerArrayAdapter

                findViewById<Spinner?>(R.id.spinner)?.onItemSelectedListener = SpinnerColorListener()
            }
        }
    }

    fun saveProfile(finish: Boolean) {
        if (loginType == "url") {
            val position = findViewById<Spinner>(R.id.spinner).selectedItemPosition
            val selectedFile = certificateFiles?.getOrNull(position)
            val selectedName = serverFileNames?.getOrNull(position)
            // Returns without saving or finishing when the position has no matching entry.
            if (selectedFile == null || selectedName == null) return
            filePath = selectedFile.absolutePath
            fileName = selectedName
        } else {
            // Takes the last path segment and removes every ".ovpn" in it, so
            // "/sdcard/vpn/home.ovpn" gives "home"; an empty path gives an empty name.
            val parts = filePath.split("/")
            fileName = parts[parts.size - 1].replace(".ovpn", "")
        }
        val model = VpnModel()
        // The path is stored in username and the display name in server, so code that reads
        // profiles back must use the same mapping.
        model.username = filePath
        model.server = fileName
        val db = DatabaseHelper(this)
        db.insertProfile(model)
        // With false the profile is saved and the screen stays open.
        if (finish) {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

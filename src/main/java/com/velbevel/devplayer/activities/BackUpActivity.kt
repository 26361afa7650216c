/*
 * Lets the user back up or restore chosen categories of app data to or from a .dev file. The
 * launching intent's action picks the mode in onCreate, which sets isBackUpMode, the labels and a
 * default selectedPath. onBrowseClicked picks a file through a system document picker, whose
 * results reach the two launchers registered at construction, or, for restore below Android 11,
 * through FilePickerDialog. onConfirmClicked copies the six checkboxes into the flag fields, then
 * either validates the restore choice or calls startOperation, which shows a progress dialog and
 * hands the flags to BackUpViewModel. The view model's loading, success and failure LiveData feed
 * the callback observers.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.velbevel.devplayer.viewmodels.BackUpViewModel
import com.github.angads25.filepicker.model.DialogProperties
import com.github.angads25.filepicker.view.FilePickerDialog
import com.lplay.lplayer.R
import java.io.File
import ui.BackUpCallback
import ui.BackUpErrorCallback
import app.ui.BackUpResultObserver
import app.ui.BaseBackUpActivity
import app.util.CustomToast
import app.util.DialogUtils
import app.util.FocusScaleListener
import app.util.ProgressDialogHelper
import app.util.StorageUtils
import app.util.StoragePermissionHelper
import app.util.StreamHelper
import app.util.isAndroid11OrHigher

class BackUpActivity : BaseBackUpActivity() {

    /**
     * true means backup and false means restore. It stays true unless the intent action is
     * "restore".
     */
    var isBackUpMode: Boolean = true

    // Track checkbox state
    var favoriteChecked: Boolean = true
    var playlistChecked: Boolean = true
    var recentWatchChecked: Boolean = true
    var parentalControlChecked: Boolean = true
    var externalPlayerChecked: Boolean = true
    var settingsChecked: Boolean = true

    /**
     * An empty string means no file is chosen, which the restore checks in onConfirmClicked report
     * with a toast.
     */
    @JvmField var selectedPath: String = ""
    @JvmField var selectedUri: Uri? = null

    companion object {
        const val NO_VALUE = 0
        private const val RESTORE = "restore"
        private const val BACK_UP = "BackUp"

        @JvmStatic
        fun BackUpActivity.onBrowseClicked() = apply {
            // Backup mode always uses the create-document picker on both branches. Only restore
            // differs: Android 11 and above uses ACTION_GET_CONTENT through openDocumentLauncher,
            // and older versions use FilePickerDialog.
            if (isAndroid11OrHigher()) {

                if (isBackUpMode) {
                    launchCreateDocument()
                } else {
                    try {
                        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                            type = "application/octet-stream"
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                identifier = ".dev"
                            }
                            addCategory(Intent.CATEGORY_OPENABLE)
                            flags = flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        openDocumentLauncher.launch(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                if (isBackUpMode) {
                    launchCreateDocument()
                } else {
                    // Cleared before the dialog opens, so if nothing is selected, onConfirmClicked
                    // treats it as no file chosen.
                    selectedPath = ""

                    // Only files ending in .dev are listed. root, error_dir and offset are all set
                    // to /mnt before show() is called.
                    val properties = DialogProperties().apply {
                        extensions = arrayOf(".dev")
                    }

                    val filePickerDialog = FilePickerDialog(this, properties)
                    filePickerDialog.setTitle(getString(R.string.select_file))

                    properties.root = File("/mnt")
                    properties.error_dir = File("/mnt")
                    properties.offset = File("/mnt")

                    filePickerDialog.setDialogSelectionListener(BackUpCallback(this))

                    filePickerDialog.window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
                    filePickerDialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                    filePickerDialog.show()
                }
            }
        }
    }


    val viewModel: BackUpViewModel by viewModels()
    /**
     * Both launchers are registered in property initializers, so registration happens during
     * construction, before the activity is started, as registerForActivityResult requires.
     */
    val createDocumentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BackUpResultObserver(this))

    val openDocumentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BackUpErrorCallback(this))

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a switch to landscape recreates the activity, which reruns onCreate and the
        // intent-action setup.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recreate()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StreamHelper.applyTheme(this) // Apply theme before setContentView()
        setContentView(R.layout.activity_back_up)

        // These observers use this activity as lifecycle owner, so they get updates only while it
        // is at least started.
        viewModel.loading.observe(this, BackUpCallback(this))

        // Success
        viewModel.success.observe(this, BackUpResultObserver(this))

        // Failure
        viewModel.failure.observe(this, BackUpErrorCallback(this))



        findViewById<Button>(R.id.btn_negative)?.text = getString(R.string.back)

        findViewById<Button>(R.id.btn_positive)?.setOnClickListener {
            onConfirmClicked()
        }

        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btn_negative)?.setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btn_positive)?.setOnFocusChangeListener(FocusScaleListener(findViewById(R.id.btn_positive), this))
        findViewById<Button>(R.id.btn_negative)?.setOnFocusChangeListener(FocusScaleListener(findViewById(R.id.btn_negative), this))
        findViewById<Button>(R.id.btnBrowse)?.setOnFocusChangeListener(FocusScaleListener(findViewById(R.id.btnBrowse), this))



        // Handle file selection button
        findViewById<Button>(R.id.btnBrowse)?.setOnClickListener {
            onBrowseClicked()
        }

        // Example: "restore" selects restore mode with the default backup file path, and "BackUp"
        // selects backup mode with the backup directory. A null or other action matches neither,
        // so isBackUpMode stays true and selectedPath stays empty.
        when (intent?.action) {
            RESTORE -> {
                isBackUpMode = false
                findViewById<Button>(R.id.btn_positive)?.text = getString(R.string.restore)
                findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.restore)
                findViewById<TextView>(R.id.text_title)?.text = getString(R.string.restore)
                findViewById<Button>(R.id.btnBrowse)?.visibility = View.VISIBLE
                selectedPath = StorageUtils.getBackUpFilePath(null) // Default backup path
                findViewById<TextView>(R.id.tvPath)?.text = selectedPath
            }

            BACK_UP -> {
                isBackUpMode = true
                findViewById<Button>(R.id.btn_positive)?.text = getString(R.string.back_up)
                findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.back_up)
                findViewById<TextView>(R.id.text_title)?.text = getString(R.string.back_up)
                selectedPath = StorageUtils.getBackUpDirectory() // Default backup path
                findViewById<TextView>(R.id.tvPath)?.text = selectedPath
                findViewById<Button>(R.id.btnBrowse)?.visibility = View.VISIBLE
            }
        }

        hideLayouts(findViewById<RelativeLayout>(R.id.rl_ads), findViewById<RelativeLayout>(R.id.rl_ads2))

        StoragePermissionHelper.checkAndRequestStoragePermissions(this)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 200 is handled, and only the first permission and its grant result are
        // read.
        if (requestCode == 200) {
            if (grantResults.isNotEmpty() && grantResults[NO_VALUE] == PackageManager.PERMISSION_GRANTED) {
                Log.i("BackUpActivity", "Permission granted")
            } else {
                // shouldShowRequestPermissionRationale also returns false once the user has
                // declined to be asked again. In that case the DialogUtils dialog is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissions.isNotEmpty() &&
                        !shouldShowRequestPermissionRationale(permissions[NO_VALUE])
                    ) {
                        DialogUtils.showPermissionDialog(this)
                    }
                }
            }
        }
    }

    /**
     * Opens the system document picker to create the backup file.
     */
    fun launchCreateDocument() {
        try {
            // The suggested name is "backup" plus a timestamp plus ".dev". The result goes to
            // createDocumentLauncher and from there to BackUpResultObserver.
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "application/whatever"
                putExtra(Intent.EXTRA_TITLE, "backup" + StreamHelper.getTimestamp() + ".dev")
            }
            createDocumentLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onConfirmClicked() {
        // A missing checkbox gives null, and null != false is true, so an absent view counts as
        // checked.
        favoriteChecked = findViewById<CheckBox>(R.id.checkboxFavorite)?.isChecked != false
        playlistChecked = findViewById<CheckBox>(R.id.checkboxPlaylist)?.isChecked != false
        recentWatchChecked = findViewById<CheckBox>(R.id.checkboxRecentWatch)?.isChecked != false
        externalPlayerChecked = findViewById<CheckBox>(R.id.checkboxExternalPlayer)?.isChecked != false
        parentalControlChecked = findViewById<CheckBox>(R.id.checkboxParentalControl)?.isChecked != false
        settingsChecked = findViewById<CheckBox>(R.id.checkboxSettings)?.isChecked != false

        // Restore mode returns without calling startOperation. Branches are tried in order: an
        // empty path shows a toast, and Android 11 and above calls clearAppData without checking
        // that the file exists. Below that, a path that does not exist shows the same toast, and
        // an existing one calls clearAppData.
        if (isBackUpMode.not()) {
            when {
                selectedPath.isEmpty() -> {
                    val message = getString(R.string.please_select_file)
                    if (message != null && message.isNotEmpty()) {
                        CustomToast.factory.makeText(
                            this@BackUpActivity,
                            message,
                            3000,
                            3
                        ).show()
                    }
                }

                Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R -> {
                    viewModel.clearAppData()
                }

                File(selectedPath).exists().not() -> {
                    val message = getString(R.string.please_select_file)
                    if (message != null && message.isNotEmpty()) {
                        CustomToast.factory.makeText(
                            this@BackUpActivity,
                            message,
                            3000,
                            3
                        ).show()
                    }
                }

                else -> {
                    viewModel.clearAppData()
                }
            }
            return
        }

        startOperation()
    }

    fun startOperation() {

        // The progress dialog is shown before either view model call is made.
        ProgressDialogHelper.showProgressDialog(this)

        if (isBackUpMode) {
            // The flags go in the order favorite, playlist, recent watch, external player,
            // parental control, settings. This differs from the field declarations, where parental
            // control comes before external player.
            viewModel.backUpAppData(favoriteChecked, playlistChecked, recentWatchChecked, externalPlayerChecked, parentalControlChecked, settingsChecked, selectedUri)
        } else {
            // Restore also passes selectedPath first. Both calls pass selectedUri, which may still
            // be null.
            viewModel.restoreBackupAppData(selectedPath, favoriteChecked, playlistChecked, recentWatchChecked, externalPlayerChecked, parentalControlChecked, settingsChecked, selectedUri)
        }
    }

}

/*
 * Hands a video URL from the intent to an external player app named by its package. onCreate
 * checks that the package is installed, then sends an ACTION_VIEW intent limited to that package.
 * If no matching activity exists it shows the install dialog; on any other error it retries with
 * the URL treated as a local file shared through FileProvider. Each successful launch finishes
 * this activity, and every failure ends in the install dialog.
 */
package com.velbevel.devplayer.activities

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.ui.DialogClickListener
import app.ui.ImmersiveActivity
import app.ui.InstallPlayerListener
import com.lplay.lplayer.R
import java.io.File

class PlayExternalPlayerActivity : ImmersiveActivity() {
    companion object {
        const val INITIAL_INDEX = 0
    }

    var playerPackageName = ""
    var appName = ""
    var videoUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = (window)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)

        // Missing package or app name extras become empty strings, while the URL stays nullable.
        playerPackageName = intent.getStringExtra("package_name") ?: ""
        appName = intent.getStringExtra("app_name") ?: ""
        videoUrl = intent.getStringExtra("url")
        // getPackageInfo throws NameNotFoundException when the package is not installed, and that
        // is turned into false.
        val isAppInstalled = try {
            packageManager.getPackageInfo(playerPackageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }

        if (isAppInstalled) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // setPackage limits resolution to the chosen player, so if it has no activity for
                // this data and type, startActivity throws ActivityNotFoundException.
                intent.setPackage(playerPackageName)
                val mimeType = "video/*"
                val videoUri = Uri.parse(videoUrl)
                intent.setDataAndType(videoUri, mimeType)
                // Lets the player read the URI when it is a content URI, as the FileProvider one
                // below is.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(intent)
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
                finish()
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                showInstallDialog()
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    val mediaFile = File(videoUrl ?: "")
                    // The authority is this app's package name plus .provider; getUriForFile
                    // throws if the file is outside the provider's configured paths, which leads
                    // to the install dialog.
                    val mediaUri = FileProvider.getUriForFile(
                        this,
                        applicationContext.packageName + ".provider",
                        mediaFile
                    )
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setPackage(playerPackageName)
                    intent.setDataAndType(mediaUri, "video/*")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
                    finish()
                } catch (e: Exception) {
                    showInstallDialog()
                }
            }
        } else {
            showInstallDialog()
        }

    }
    fun showInstallDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.media_player))
        builder.setMessage("$appName ${resources.getString(R.string.alert_player)}")
        builder.setPositiveButton(
            resources.getString(R.string.install_it),
            InstallPlayerListener(this, 2)
        )
        builder.setNegativeButton(
            resources.getString(R.string.cancel),
            DialogClickListener(this, 0)
        )
        // Not cancelable, so the dialog only closes through its install or cancel button.
        builder.setCancelable(false)
        val userDialog = builder.create()
        userDialog.show()

    }
}

/*
 * Hands a stream URL from the "url" extra to an external player app chosen by the "player_type"
 * extra and closes itself. "mx", which is also the default when the extra is missing or empty,
 * tries the package ending in .pro first and then the one ending in .ad. "vlc" checks that the
 * org.videolan.vlc package is installed. When the chosen app cannot be launched, a non-cancelable
 * dialog offers to install it. Any other type backs out, and an empty URL finishes the activity at
 * once.
 */
package com.velbevel.devplayer.activities

import app.adapters2.AppListAdapter
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.lplay.lplayer.R
import app.ui.ActivityDialogListener
import app.ui.ExternalPlayerDialogListener
import app.ui.MxPlayerDialogListener

class ExternalPlayerActivity : AppCompatActivity(),
    AppListAdapter.AppSelectionListener {
    /**
     * Parsed from the "url" extra and stays null when that extra is empty or absent.
     */
    var videoUri: Uri? = null
    companion object {
        const val NO_RESULT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var playerType = intent?.getStringExtra("player_type")
        if (playerType.isNullOrEmpty()) {
            playerType = "mx"
        }
        val bundle = intent?.extras
        val url: String = bundle?.getString("url") ?: ""
        if (url.isNotEmpty()) {
            this.videoUri = Uri.parse(url)
            if (playerType == "mx") {
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, which becomes false here.
                    val exists = try {
                        packageManager.getPackageInfo("com.mxtech.videoplayer.pro", 1)
                        true
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        false
                    }

                    if (exists) {
                        // Uses an explicit component and the HLS MIME type, and puts this app's
                        // package name in the "package" extra.
                        val playIntent = Intent().apply {
                            setClassName(
                                "com.mxtech.videoplayer.pro",
                                "com.mxtech.videoplayer.pro.ActivityScreen"
                            )
                            putExtra("package", packageName)
                            setDataAndType(videoUri, "application/x-mpegURL")
                            setPackage("com.mxtech.videoplayer.pro")
                        }
                        startActivity(playIntent)
                        finish()
                    } else {
                        // This package is launched without any install check, so if it is missing,
                        // startActivity throws ActivityNotFoundException and the catch below shows
                        // the install dialog instead of finishing.
                        val playIntent = Intent().apply {
                            setClassName(
                                "com.mxtech.videoplayer.ad",
                                "com.mxtech.videoplayer.ad.ActivityScreen"
                            )
                            putExtra("package", packageName)
                            setDataAndType(videoUri, "application/x-mpegURL")
                        }
                        startActivity(playIntent)
                        finish()
                    }
                } catch (e: ActivityNotFoundException) {
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.media_player))
                    builder.setMessage(getString(R.string.alert_mx_player))
                    builder.setPositiveButton(
                        getString(R.string.install_it),
                        MxPlayerDialogListener(this, 0)
                    )
                    builder.setNegativeButton(
                        getString(R.string.cancel),
                        ExternalPlayerDialogListener(this, 1)
                    )
                    // With cancelling disabled, the dialog can only be closed through one of its
                    // two buttons.
                    builder.setCancelable(false)
                    builder.create().show()
                }
            } else if (playerType == "vlc") {
                val vlcInstalled = try {
                    packageManager.getPackageInfo("org.videolan.vlc", PackageManager.GET_ACTIVITIES)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                    false
                }
                if (vlcInstalled) {
                    try {
                        Intent(Intent.ACTION_VIEW).apply {
                            setPackage("org.videolan.vlc")
                            // videoUri was assigned just above from a non-empty url.
                            // setDataAndTypeAndNormalize lowercases the URI scheme and the MIME
                            // type before launching.
                            setDataAndTypeAndNormalize(videoUri!!, "video/*")
                            startActivityForResult(this, 42)
                            // finish() runs right after the launch, so this activity leaves the
                            // stack while the player opens.
                            overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
                            finish()
                        }
                    } catch (e: ActivityNotFoundException) {
                        showPlayerInstallDialog()
                    }
                } else {
                    showPlayerInstallDialog()
                }
            } else {
                onBackPressed()
            }
        } else {
            finish()
        }
        // This runs on every path, including the ones that have already called finish().
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onAppSelected(packageName: String?, className: String?) {
    }

    /**
     * Reached when the VLC package is not installed or no activity in it accepts the view intent.
     */
    fun showPlayerInstallDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.media_player))
        builder.setMessage(getString(R.string.alert_vlc_player))
        builder.setPositiveButton(
            getString(R.string.install_it),
            ExternalPlayerDialogListener(this, 0)
        )
        builder.setNegativeButton(
            getString(R.string.cancel),
            ActivityDialogListener(this, 0)
        )
        builder.setCancelable(false)
        builder.create().show()
    }

}

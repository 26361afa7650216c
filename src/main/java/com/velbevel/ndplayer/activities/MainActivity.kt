package com.velbevel.ndplayer.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import app.ui.BaseActivity
import app.ui.ClickDispatcher2
import app.ui.click.hide
import app.ui.click.show
import app.util.StoragePermissionHelper
import com.google.android.material.tabs.TabLayout
import com.lplay.lplayer.R
import ui.folders.FolderListFragment

/**
 * Home of the local media player: the video and audio folders of the device (FolderListFragment),
 * once the storage permission is granted; otherwise a button that opens the app settings.
 */
class MainActivity : BaseActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
        const val PERMISSION_REQUEST = 200
    }

    private var mediaType = "type_video"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mediaType = savedInstanceState?.getString("type") ?: "type_video"

        findViewById<Button>(R.id.btn_positive)?.setOnClickListener(ClickDispatcher2(this, 15))
        findViewById<TabLayout>(R.id.tabLayout)?.let { tabs ->
            tabs.addTab(tabs.newTab().setText(R.string.videos), mediaType == "type_video")
            tabs.addTab(tabs.newTab().setText(R.string.audio), mediaType == "type_audio")
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    mediaType = if (tab.position == 0) "type_video" else "type_audio"
                    showFoldersIfPermitted()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }

        showFoldersIfPermitted()
    }

    /** Back from the app's settings page: the permission may have been granted there. */
    override fun onRestart() {
        super.onRestart()
        if (findViewById<View>(R.id.ll_permission)?.visibility == View.VISIBLE) showFoldersIfPermitted()
    }

    private fun showFoldersIfPermitted() {
        if (StoragePermissionHelper.checkAndRequestStoragePermissions(this)) {
            showFolders()
        } else {
            showPermissionLayout(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("type", mediaType)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSION_REQUEST) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            showFolders()
        } else {
            showPermissionLayout(true)
        }
    }

    private fun showPermissionLayout(show: Boolean) {
        findViewById<View>(R.id.ll_permission)?.show(show)
        findViewById<View>(R.id.fragmentContainer)?.hide(show)
    }

    private fun showFolders() {
        showPermissionLayout(false)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, FolderListFragment.newInstance(mediaType))
            .commitAllowingStateLoss()
    }

    /** Opens this app's page in the system settings, to grant the storage permission by hand. */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}

/*
 * Checks storage permissions before file work. It returns true when they are already held or the
 * OS is below API 23; otherwise it asks the hosting activity for the missing ones and returns
 * false. The context is first unwrapped from Hilt fragment wrappers and must then be one of the
 * listed activities.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.velbevel.ndplayer.activities.MainActivity
import com.velbevel.devplayer.activities.AppUpdateActivity
import com.velbevel.devplayer.activities.BackUpActivity
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity
import com.velbevel.devplayer.vpn.activties.ConnectVpnActivity
import com.velbevel.devplayer.vpn.activties.ImportVpnActivity
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity
import dagger.hilt.android.internal.managers.ViewComponentManager

object StoragePermissionHelper {

    fun checkAndRequestStoragePermissions(context: Context): Boolean {
        try {
            // Runtime permissions and Activity.requestPermissions exist only from API 23, so older
            // versions fall straight through to true.
            if (Build.VERSION.SDK_INT >= 23) {
                var unwrapped = context
                while (unwrapped is ViewComponentManager.FragmentContextWrapper) { // nested Hilt fragment bases wrap twice
                    unwrapped = unwrapped.baseContext
                }
                // Any other context returns false without requesting anything.
                val activity: Activity = when (unwrapped) {
                    is DashboardActivity -> unwrapped
                    is StreamFragmentActivity -> unwrapped
                    is StreamLivePlayerExoActivity -> unwrapped
                    is ImportVpnActivity -> unwrapped
                    is BackUpActivity -> unwrapped
                    is AppUpdateActivity -> unwrapped
                    is VPNConnectActivity -> unwrapped
                    is ConnectVpnActivity -> unwrapped
                    is MainActivity -> unwrapped
                    else -> return false
                }

                val readPermission = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

                // Write counts as granted whenever isAndroid11OrHigher() returns true, so in that
                // case only read can be requested.
                val writePermission = ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED || isAndroid11OrHigher()

                val permissionsToRequest = mutableListOf<String>()
                if (!writePermission) {
                    permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                if (!readPermission) {
                    permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }

                if (permissionsToRequest.isNotEmpty()) {
                    // The grant arrives later in the activity's onRequestPermissionsResult with
                    // request code 200, so false is returned now and the caller should check again
                    // after that.
                    activity.requestPermissions(permissionsToRequest.toTypedArray(), 200)
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception also yields false.
            return false
        }
        // Reached when the OS is below API 23 or when nothing was missing.
        return true
    }
}

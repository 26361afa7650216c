/*
 * Reports whether the device currently has a usable network, using NetworkCapabilities on API 23
 * and above and the deprecated NetworkInfo below that. The check takes its Context from
 * AppActivity.AppContextHolder, so that holder must be filled before isOnline is called.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.velbevel.devplayer.activities.AppActivity
import common.AppHelper

class ConnectionHelper : AppHelper {

    companion object ConnectionChecker {
        fun isOnline(): Boolean {
            val cm = AppActivity.AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When there is no active network, activeNetwork is null, the capabilities come
                // back null, and the method falls through to false.
                val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                // Any one flag is enough, so a network with only a Wi-Fi or VPN transport counts
                // as online even if it lacks the INTERNET or VALIDATED capability.
                if (capabilities != null && (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE))
                ) {
                    return true
                }
            } else {
                // This branch runs only below API 23, where NetworkInfo.isConnected is the
                // available signal.
                val activeNetworkInfo = cm.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    return true
                }
            }
            return false
        }
    }
}

/*
 * Runs app-wide setup in onCreate: it stores itself in the companion, opens three private
 * SharedPreferences stores with their editors, and initializes PeerClient with a built config,
 * attaching PeerEventListener. Any exception during that peer setup is printed and does not stop
 * startup.
 */
package com.velbevel.devplayer.activities

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import app.storage.PreferencesHolder as StoragePrefs
import util.PeerEventListener
import app.peer.PeerConfig
import network.PeerClient
import app.ui.AppBaseActivity

class AppActivity : AppBaseActivity() {

    override fun onCreate() {
        super.onCreate()

        // Set first so getContext can reach the application context for the rest of startup.
        mApp = this

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        AppPrefs.prefs = getSharedPreferences("xtreamplayerPreference_helper", Context.MODE_PRIVATE)
        AppPrefs.editor = AppPrefs.prefs?.edit()

        SessionPrefs.prefs =  getSharedPreferences("xtreamplayerPreference", Context.MODE_PRIVATE)
        SessionPrefs.editor =  SessionPrefs.prefs?.edit()

        StoragePrefs.prefs = getSharedPreferences("MyPref", MODE_PRIVATE)
        StoragePrefs.editor = StoragePrefs.prefs?.edit()

        try {
            val config = PeerConfig.PeerConfigBuilder()
                .setNetworkMode(1)
                .setVerbose(true)
                .setMaxConnections(2)
                .setWaitTimeout(4000)
                .setEnableStats(true)
                .build()

            PeerClient.init(this, config)
            val client = PeerClient.getInstance()
            // getInstance may return null, in which case no listener is attached.
            if (client != null) {
                client.config.listener = PeerEventListener
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object AppContextHolder {
        var mApp: AppActivity? = null

        val contextHolder: AppContextHolder get() = this

        fun getContext(): Context {
            // Requires onCreate to have run; before that mApp is null and !! throws a
            // NullPointerException.
            return mApp!!.applicationContext
        }
    }
}

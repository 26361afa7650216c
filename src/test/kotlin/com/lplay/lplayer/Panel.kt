package com.lplay.lplayer

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.prefs.AppPrefs
import com.velbevel.devplayer.activities.EnterActivity
import com.velbevel.devplayer.activities.WelcomeActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import panel.PanelServer
import panel.SignalServer
import java.nio.file.Paths

/** The panel stand-in (stubs/panel), started once per test JVM; [pointAppAtIt] sets the settings that aim the app at it. */
object Panel {
    val server: PanelServer by lazy {
        val catalogue = listOf("stubs/panel/catalogue.json", "../stubs/panel/catalogue.json").map { Paths.get(it) }.first { it.toFile().exists() }
        PanelServer(catalogue, 0)
    }

    val baseUrl: String get() = server.baseUrl

    /** The P2P tracker and signalling stand-in (stubs/panel/src/panel/SignalServer.java). */
    val signal: SignalServer by lazy { SignalServer(0) }

    fun pointAppAtIt() {
        // a new process starts with the static category and backdrop caches empty
        app.cache.MovieCache.cache = null; app.cache.SeriesCategoryCache.cache = null; app.cache.LiveCache.cache = null
        app.cache.BackdropCache.INSTANCE = null
        AppPrefs.editor!!.putString("panel_dns_url", baseUrl + "Api/dns/")
            .putString("update_url", baseUrl + "Api/v1/")
            .putString("p2p_tracker_url", signal.trackerUrl).putString("p2p_signal_url", signal.signalUrl)
            .commit()
    }

    /** Logs in through Welcome -> Enter -> LoginFragment form; returns the Intent of the next screen (ImportActivity), or null after 10 s. */
    fun loginXtream(username: String = "demo", password: String = "demo123"): Intent? {
        pointAppAtIt()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.tv_login_with_xtreamcode_api).performClick()
        val enter = Robolectric.buildActivity(EnterActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
        enter.findViewById<EditText>(R.id.et_p1).setText(username)
        enter.findViewById<EditText>(R.id.et_p2).setText(password)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the button ignores clicks in the first 500 ms of the clock
        enter.findViewById<View>(R.id.btn_positive).performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(enter).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }
}

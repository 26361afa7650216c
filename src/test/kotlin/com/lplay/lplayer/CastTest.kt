package com.lplay.lplayer

import android.content.Intent
import android.os.Looper
import android.view.View
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import castdevice.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.ImportActivity
import com.velbevel.devplayer.activities.MovieDetailActivity
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.models.UserAuthModelClass
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity
import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CastTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun unplug() = CastDevice.disconnect()

    private fun idle() {
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** Clicks the view (or its clickable parent) that shows [text] under [root], waiting up to 10 s for it. */
    private fun click(root: () -> View, text: String) {
        val v: View = (0 until 20).firstNotNullOfOrNull { find(root(), text) ?: run { idle(); null } }
            ?: throw AssertionError("'$text' not shown")
        clickable(v).performClick()
        idle()
    }

    /** Dashboard tab -> category -> the stream list (StreamFragmentActivity); clicks [stream] there. */
    private fun clickStream(dashboard: DashboardActivity, tab: Int, category: String, stream: String) {
        click({ dashboard.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select(); dashboard.findViewById(R.id.fragmentContainer) }, category)
        val list = Robolectric.buildActivity(StreamFragmentActivity::class.java, started()).setup().get()
        click({ list.window.decorView }, stream)
    }

    /** Casts (or plays) live channel News One and movie Fast Road; returns the screens started on the phone. */
    private fun playBoth(dashboard: DashboardActivity, cast: Boolean): List<Intent?> {
        clickStream(dashboard, 3, "News", "News One")
        val live = started()
        clickStream(dashboard, 1, "Action", "Fast Road")
        val detail = Robolectric.buildActivity(MovieDetailActivity::class.java, started()).setup().get()
        idle()
        detail.findViewById<View>(R.id.ll_play).performClick()
        repeat(50) { if (cast && CastDevice.loaded.size < 2) idle() }
        return listOf(live, started())
    }

    private fun assertLoaded(info: MediaInfo, url: String, streamType: Int, contentType: String, title: String, image: String) {
        assertEquals(url, info.contentId)
        assertEquals(streamType, info.streamType)
        assertEquals(contentType, info.contentType)
        assertEquals(title, info.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(image, info.metadata!!.images[0].url.toString())
    }

    @Test
    fun castingLoadsLiveAndMovieOnTheDeviceAndWithoutASessionTheyPlayOnThePhone() {
        Panel.pointAppAtIt() // logged in as demo as the login leaves it, then the program's own import opens the dashboard
        val auth = Gson().fromJson(URL(Panel.baseUrl + "player_api.php?username=demo&password=demo123").readText(), UserAuthModelClass::class.java)
        SessionPrefs.saveUserInfo(auth.userInfo, "demo")
        SessionPrefs.buildAndSaveUrl(auth.serverInfo, Panel.baseUrl)
        AppPrefs.editor!!.putString("login_type", "xtream code api").putBoolean("userLogin", true)
            .putInt("liveItemType", 2).commit() // the live list's grid view (its toggle button): a tap plays through playWithCast
        Robolectric.buildActivity(ImportActivity::class.java).setup()
        var next: Intent? = null
        repeat(200) { if (next == null) { shadowOf(Looper.getMainLooper()).idle(); next = started(); Thread.sleep(100) } }
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        idle()

        val (phoneLive, phoneMovie) = playBoth(dashboard, cast = false)
        assertEquals(StreamLivePlayerExoActivity::class.java.name, phoneLive!!.component!!.className)
        assertEquals("101", phoneLive.getParcelableExtra<StreamDataModel>("model")!!.streamId)
        assertEquals(StreamPlayerExoActivity::class.java.name, phoneMovie!!.component!!.className)
        assertEquals("201", phoneMovie.getParcelableExtra<StreamDataModel>("model")!!.streamId)
        assertEquals(0, CastDevice.loaded.size)

        CastDevice.connect(app)
        val (castLive, castMovie) = playBoth(dashboard, cast = true)
        assertNull(castLive)
        assertNull(castMovie)
        assertEquals(2, CastDevice.loaded.size)
        val base = Panel.baseUrl
        assertLoaded(CastDevice.loaded[0], base + "live/demo/demo123/101.m3u8", MediaInfo.STREAM_TYPE_LIVE,
            "application/vnd.apple.mpegurl", "News One", base + "img/101.png")
        assertLoaded(CastDevice.loaded[1], base + "movie/demo/demo123/201.mp4", MediaInfo.STREAM_TYPE_BUFFERED,
            "video/mp4", "Fast Road", base + "img/201.png")
    }
}

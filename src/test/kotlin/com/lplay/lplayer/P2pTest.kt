package com.lplay.lplayer

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import app.util.StreamHelper
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity
import engine.PeerEngine
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.net.URL
import java.net.URLDecoder
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class P2pTest {

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aP2pChannelPlaysThroughTheLocalProxyAndShowsTheEngineState() {
        Panel.pointAppAtIt()
        SessionPrefs.saveUrl(Panel.baseUrl)
        SessionPrefs.editor!!.putString("username", "demo").putString("password", "demo123").commit()
        AppPrefs.editor!!.putBoolean("userLogin", true).putString("login_type", "xtream code api")
            .putString("live_player_name", "Native Player").commit()
        val app = RuntimeEnvironment.getApplication()
        // a new process starts its own engine (AppActivity -> PeerClient.init); this JVM still holds an earlier test's one
        PeerEngine.builder(app, network.PeerClient.getInstance()!!.config)
        val channel = StreamDataModel().apply { streamType = "live"; streamId = "101"; name = "News One"; categoryId = "1" }
        val list = Robolectric.buildActivity(Activity::class.java).setup().get() // the screen the channel is played from
        StreamHelper.playLiveStream(list, channel, "1", "live")
        val screen = Robolectric.buildActivity(StreamLivePlayerExoActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val player = screen.get()
        waitFor { player.player?.currentMediaItem != null }

        // the player gets the engine's proxy URL of the channel
        val proxy = PeerEngine.instance!!.proxy!!
        val proxyUrl = player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertEquals("http://localhost:${proxy.port}/live/demo/demo123/101.m3u8", proxyUrl)

        // the proxy serves the panel's playlist with each segment pointed back at itself, and the panel's segments
        val playlist = URL(proxyUrl).readText()
        val sequence = playlist.substringAfter("#EXT-X-MEDIA-SEQUENCE:").substringBefore("\n").toLong()
        val segment = "101/seg$sequence.ts"
        val line = playlist.lines().first { !it.startsWith("#") && it.isNotBlank() }
        val target = URLDecoder.decode(line.substringAfter("_ProxyTarget_="), "UTF-8")
        assertTrue(line.startsWith("$segment?_ProxyTarget_="))
        assertEquals(Panel.baseUrl + "live/demo/demo123/$segment", target)
        val bytes = URL(URL(proxyUrl), line).readBytes()
        assertArrayEquals(URL(target).readBytes(), bytes)
        assertArrayEquals(bytes, proxy.cache.getSegment("0-$sequence")!!.payload)

        // the engine joined the tracker and the signalling server, and the status text says so
        val status = player.findViewById<TextView>(R.id.tvP2PConnectionStatus)
        waitFor { status.text == app.getString(R.string.p2p_connected) }
        assertEquals("P2p connected", status.text.toString())
        assertTrue(Panel.signal.connectedPeers.contains(proxy.tracker!!.peerId))

        // the screen gives the engine one listener, though the channel's start set up its views again; it goes with the screen
        assertEquals(1, PeerEngine.instance!!.statsListeners.size)
        screen.pause().stop().destroy()
        assertEquals(0, PeerEngine.instance!!.statsListeners.size)
    }

    @Test
    fun aChannelWhoseServerDoesNotAnswerStillGetsItsProxyUrl() {
        Panel.pointAppAtIt()
        val app = RuntimeEnvironment.getApplication()
        val engine = PeerEngine.builder(app, network.PeerClient.getInstance()!!.config)
        ServerSocket(0).use { silent -> // takes the connection and never answers
            var proxyUrl: String? = null
            thread { proxyUrl = engine.parseStreamUrl("http://localhost:${silent.localPort}/live/demo/demo123/7.m3u8", "7") }
                .join(15_000)
            assertEquals("http://localhost:${engine.proxy!!.port}/live/demo/demo123/7.m3u8", proxyUrl)
        }
    }
}

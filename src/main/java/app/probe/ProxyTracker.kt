package app.probe

import app.log.Log2
import app.net.ExceptionUtils
import app.net.HttpClientFactory
import app.net.UrlUtils
import app.peer.PeerConfig
import app.peer.PlayerEventListener
import app.peer2.P2pChannel
import ud.d0_2
import ud.f_2
import ud.g0_2
import ud.g_2
import yd.e_2
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

abstract class ProxyTracker(
    val appId: String,
    var player: PeerConfig,
) {
    var originalUrl: URL? = null
    var resolvedUrl: URL? = null
    var listener: StreamTrackerBase.ToastStyle? = null
    var enabled: Boolean = false
    var config: PlayerEventListener? = null
    var released: Boolean = false
    var port: Int = 0
    val readTimeout: Int = 50000

    @Volatile
    var tracker: P2pChannel? = null

    lateinit var videoId: String

    @Throws(MalformedURLException::class)
    fun buildProxyUrl(url: URL, videoId: String): String {
        if (port < 0) {
            Log2.error("Port < 0, fallback to original url")
            return url.toString()
        }
        originalUrl = url

        resolvedUrl = UrlUtils.resolve(originalUrl!!)
        val proxyUrl = String.format(
            Locale.ENGLISH, "http://%s:%d%s", "localhost", port, originalUrl!!.path
        )
        val query = originalUrl!!.query
        if (query != null)
            return String.format(Locale.ENGLISH, "%s?%s", proxyUrl, query).also {
                this.videoId = videoId
            }
        return proxyUrl.also {
            this.videoId = videoId
        }
    }

    fun startTracking(videoIdChanged: Boolean, inBackground: Boolean) {
        if (tracker != null) return
        Log2.debug("Init tracker")
        val tracker = try {
            buildTrackingUrl(
                appId = appId, videoId = videoId, originalUrl = originalUrl.toString()
            )
        } catch (e: Exception) {
            Log2.error(ExceptionUtils.stackTraceToString(e))
            return
        }
        val channel = P2pChannel(
            appId,
            tracker,
            player,
            config,
            NatProbe.natType.toString(),
            videoIdChanged,
            inBackground
        )
        this.tracker = channel
        try {
            channel.requestChannel()
        } catch (e: Exception) {
            Log2.error(ExceptionUtils.stackTraceToString(e))
        }
    }


    abstract fun buildTrackingUrl(
        originalUrl: String,
        videoId: String, appId: String,
    ): String

    fun probeRange(url: String?) {
        if (player.keepAlive) {
            val client = HttpClientFactory.instance.client
            // Request only the first byte to see whether the server honours ranges
            val request: d0_2 = d0_2.a_2().h(url).f("GET", null)
                .d("RANGE", "bytes=0-0").b()

            val call: f_2 = client.b(request)
            (call as e_2).e0(RangeProbeCallback())
            return
        }
    }

    class RangeProbeCallback : g_2 {
        override fun b(call: f_2, e: IOException) {
            Log2.warn(e.toString())
        }

        override fun a(call: f_2, response: g0_2) {
            if (response.j >= 400) {
                Log2.warn("http range request is not supported")
            } else {
                Log2.debug("http range request is supported")
            }
        }
    }
}

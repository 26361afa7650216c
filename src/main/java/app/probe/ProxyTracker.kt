/*
 * Base for the local proxy side of playback. It rewrites a stream URL to point at a localhost
 * port, opens one P2pChannel per instance, and can check whether the origin honours byte ranges.
 * buildProxyUrl must run first, because it stores the original URL and videoId that startTracking
 * reads. Subclasses supply only how the tracking URL is built.
 */
package app.probe

import app.log.Log2
import app.net.stackTraceToString
import app.net.HttpClientFactory
import app.net.UrlUtils
import app.peer.PeerConfig
import app.peer.PlayerEventListener
import app.peer2.P2pChannel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealCall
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

    /**
     * Keeps the original path and query but swaps the scheme, host and port. Port 8080 with path
     * /v/a.m3u8 and query t=1 gives localhost:8080/v/a.m3u8?t=1 over http. A negative port returns
     * the input unchanged and stores nothing.
     */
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

    /**
     * Returns at once if a channel already exists. The channel is stored before requestChannel, so
     * a failed request still makes later calls return early. If videoId was never set, the
     * lateinit read throws inside the try and tracking is skipped.
     */
    fun startTracking(videoIdChanged: Boolean, inBackground: Boolean) {
        if (tracker != null) return
        Log2.debug("Init tracker")
        val tracker = try {
            buildTrackingUrl(
                appId = appId, videoId = videoId, originalUrl = originalUrl.toString()
            )
        } catch (e: Exception) {
            Log2.error(stackTraceToString(e))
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
            Log2.error(stackTraceToString(e))
        }
    }


    abstract fun buildTrackingUrl(
        originalUrl: String,
        videoId: String, appId: String,
    ): String

    /**
     * Runs only when keepAlive is set, and the request is asynchronous; a null url throws
     * NullPointerException before any request is made.
     */
    fun probeRange(url: String?) {
        if (player.keepAlive) {
            val client = HttpClientFactory.instance.client
            // Request only the first byte to see whether the server honours ranges
            val request: Request = Request.Builder().url(url!!).method("GET", null)
                .header("RANGE", "bytes=0-0").build()

            val call: Call = client.newCall(request)
            (call as RealCall).enqueue(RangeProbeCallback())
            return
        }
    }

    class RangeProbeCallback : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Log2.warn(e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            // Any status of 400 or more counts as no range support; the outcome is only logged.
            if (response.code >= 400) {
                Log2.warn("http range request is not supported")
            } else {
                Log2.debug("http range request is supported")
            }
        }
    }
}

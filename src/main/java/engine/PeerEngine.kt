package engine

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.log.Log2
import app.net.stackTraceToString
import app.peer.PeerConfig
import app.peer.PlayerEventListener
import app.probe.HlsProxy
import hls.cache.SegmentCache
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The P2P streaming engine (`sa.c_2` in the decompile, the CDNBye P2pEngine): set up once with its configuration,
 * it turns an HLS stream URL into the URL of its local proxy (app.probe.HlsProxy), which serves the playlist and the
 * segments through the segment cache and announces the stream to the tracker; its statistics listeners hear the
 * tracker/signal state, the peers and the bytes loaded, on the main thread.
 */
class PeerEngine private constructor(val context: Context, var config: PeerConfig?) {

    val statsListeners: MutableList<PlayerEventListener> = CopyOnWriteArrayList()

    @Volatile
    var proxy: HlsProxy? = null

    private var videoId: String? = null

    // Hands each report of the proxy and the tracker channel to the listeners, on the main thread
    private val dispatcher = object : PlayerEventListener {
        val handler = Handler(Looper.getMainLooper())
        fun each(call: (PlayerEventListener) -> Unit) {
            handler.post { (statsListeners + listOfNotNull(config?.listener)).forEach(call) }
        }

        override fun onProgress(progress: Int) = each { it.onProgress(progress) }
        override fun onPlayingChanged(isPlaying: Boolean) = each { it.onPlayingChanged(isPlaying) }
        override fun onTrackListChanged(trackList: MutableList<String>) = each { it.onTrackListChanged(trackList) }
        override fun onLevelChanged(level: Int) = each { it.onLevelChanged(level) }
        override fun onSpeedChanged(speed: Int) = each { it.onSpeedChanged(speed) }
    }

    fun addP2pStatisticsListener(listener: PlayerEventListener) {
        statsListeners.add(listener)
    }

    // The URL the player should open: an HLS stream plays through the local proxy, anything else from its own URL
    fun parseStreamUrl(url: String, videoId: String): String {
        val config = config ?: return url
        if (!url.startsWith("http") || !URL(url).path.endsWith(".m3u8")) return url
        return try {
            val proxy = proxy ?: HlsProxy(context.packageName, config, SegmentCache(30, 0L, context.cacheDir)).also {
                it.config = dispatcher
                it.start()
                proxy = it
            }
            // another channel: its own tracker channel, and a cache of its own (segment ids are level and sequence number)
            val videoIdChanged = this.videoId != null && this.videoId != videoId
            if (videoIdChanged) {
                proxy.tracker?.signalClient?.close()
                proxy.tracker = null
                proxy.cache = SegmentCache(30, 0L, context.cacheDir)
            }
            this.videoId = videoId
            proxy.buildProxyUrl(URL(url), videoId).also {
                Log2.info("parseStreamUrl $videoId -> length ${it.length}")
                proxy.startTracking(videoIdChanged, false)
            }
        } catch (e: Exception) {
            Log2.error(stackTraceToString(e))
            url
        }
    }

    companion object {
        @Volatile
        @JvmStatic
        var instance: PeerEngine? = null

        @JvmStatic
        fun builder(context: Context, config: PeerConfig): PeerEngine {
            return synchronized(this) {
                PeerEngine(context.applicationContext, config).also { instance = it }
            }
        }

        @JvmStatic
        fun build(): PeerEngine? = instance
    }
}

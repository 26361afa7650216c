package app.probe

import app.log.Debug
import app.log.Log2
import app.m3u8.rewritePlaylistUrls
import app.net.HttpClientFactory
import app.net.stackTraceToString
import app.peer.PeerConfig
import app.peer.PeerEventListener
import app.prefs.AppPrefs
import app.stream.SegmentLoader
import fi.iki.elonen.NanoHTTPD
import hls.cache.HlsSegment
import hls.cache.SegmentCache
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The local HLS proxy of the P2P engine: the player opens http://localhost:<port>/<playlist path>; the proxy loads the
 * playlist from the stream's server, rewrites its segment lines (app.m3u8) so that they come back here with their real
 * URL in `_ProxyTarget_`, and serves each segment from the segment cache or, loaded over HTTP, puts it in the cache.
 */
class HlsProxy(appId: String, player: PeerConfig, @Volatile var cache: SegmentCache) : ProxyTracker(appId, player) {

    // sequence number of each segment URL of the last playlists
    private val sequenceNumbers = ConcurrentHashMap<String, Long>()

    private val server = object : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
            val answer = try {
                proxy(session)
            } catch (e: Exception) {
                Log2.error(stackTraceToString(e))
                ProxyResponse(session.uri, NanoHTTPD.Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, (e.message ?: "").toByteArray())
            }
            return NanoHTTPD.newFixedLengthResponse(answer.status, answer.mimeType, ByteArrayInputStream(answer.body), answer.body.size.toLong())
        }
    }

    fun start() {
        if (!server.wasStarted()) server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true)
        port = server.listeningPort
        enabled = true
        Log2.info("proxy listening on port $port")
    }

    fun stop() {
        server.stop()
        released = true
    }

    override fun buildTrackingUrl(originalUrl: String, videoId: String, appId: String): String {
        return AppPrefs.prefs?.getString("p2p_tracker_url", null) ?: player.baseUrl!!
    }

    private fun proxy(session: NanoHTTPD.IHTTPSession): ProxyResponse {
        val query = session.queryParameterString
        val target = session.parameters["_ProxyTarget_"]?.firstOrNull()
            ?: URL(resolvedUrl, if (query.isNullOrEmpty()) session.uri else "${session.uri}?$query").toString()
        return if (URL(target).path.endsWith(".m3u8")) playlist(URL(target)) else segment(target)
    }

    private fun playlist(url: URL): ProxyResponse {
        val request = Request.Builder().url(url).build()
        HttpClientFactory.instance.client.newCall(request).execute().use { response ->
            val body = response.body!!.bytes()
            if (!response.isSuccessful) {
                val status = NanoHTTPD.Response.Status.lookup(response.code) ?: NanoHTTPD.Response.Status.INTERNAL_ERROR
                return ProxyResponse(url.toString(), status, "text/plain", body)
            }
            val text = String(body, Charsets.UTF_8)
            var sn = Regex("#EXT-X-MEDIA-SEQUENCE:(\\d+)").find(text)?.groupValues?.get(1)?.toLong() ?: 0L
            for (line in text.lines()) {
                if (line.isNotBlank() && !line.startsWith("#")) sequenceNumbers[URL(url, line.trim()).toString()] = sn++
            }
            val mapUri = Regex("#EXT-X-MAP:URI=\"([^\"]*)\"").find(text)?.groupValues?.get(1)
            if (Debug.enabled) Log2.debug("playlist $url")
            return ProxyResponse(url.toString(), NanoHTTPD.Response.Status.OK, "application/vnd.apple.mpegurl",
                rewritePlaylistUrls(body, url, mapUri))
        }
    }

    private fun segment(url: String): ProxyResponse {
        val segment = HlsSegment(0, sequenceNumbers[url] ?: 0L, url, null, player)
        cache.getSegment(segment.segId)?.payload?.let {
            return ProxyResponse(url, NanoHTTPD.Response.Status.OK, HlsSegment.mimeType, it)
        }
        val loaded = SegmentResult()
        SegmentLoader.load(segment, player.options.headers, loaded, false)
        if (!loaded.done.await(readTimeout.toLong(), TimeUnit.MILLISECONDS) || loaded.data == null) {
            return ProxyResponse(url, NanoHTTPD.Response.Status.SERVICE_UNAVAILABLE, "text/plain", ByteArray(0))
        }
        segment.payload = loaded.data
        cache.putSegment(segment.segId, segment)
        config?.onSpeedChanged(segment.payloadSize() / 1024)
        return ProxyResponse(url, NanoHTTPD.Response.Status.OK, loaded.contentType, loaded.data!!)
    }

    // The answer of one HTTP segment load (see app.stream.SegmentCallback)
    class SegmentResult : PeerEventListener {
        val done = CountDownLatch(1)
        var data: ByteArray? = null
        var contentType = HlsSegment.mimeType

        override fun onTextMessage(message: String) {
            Log2.warn("segment $message failed")
            done.countDown()
        }

        override fun onBinaryMessage(data: ByteArray, peerId: String) {
            this.data = data
            contentType = peerId
            done.countDown()
        }
    }
}

/*
 * Starts segment downloads and cancels them. Each load derives a client from the shared one and
 * may add a network interceptor holding a SegmentSink whose segment reference starts empty until a
 * SegmentBuffer is created. It then sends an uncached GET with the caller's headers and hands the
 * result to SegmentCallback.
 */
package app.stream

import app.net.HttpClientFactory
import app.peer.PeerEventListener
import app.log.Debug
import hls.cache.HlsSegment
import kotlin.jvm.internal.Ref
import app.log.Log2
import okhttp3.CacheControl
import okhttp3.Request

object SegmentLoader {
    fun cancelAll() {
        Log2.info("cancelAllRequests")
        val client = HttpClientFactory.instance.client
        // Clients built with newBuilder share this dispatcher, so calls started by load are
        // cancelled too.
        client.dispatcher.cancelAll()
    }

    fun load(segment: HlsSegment, requestHeaders: Map<String, String>, listener: PeerEventListener, useCustomBuffer: Boolean) {
        val url = segment.uri
        val offset = segment.sequenceNumber
        val index = segment.level
        val segId = segment.segId
        var msg = "httploader load segment url: $url"
        if (requestHeaders.containsKey("Range")) {
            msg = "$msg range ${requestHeaders["Range"]}"
        }
        if (Debug.enabled) {
            Log2.debug(msg)
        }
        val ref = Ref.ObjectRef<SegmentBuffer>()
        val sink = SegmentSink(ref, listener, offset, index, segId)
        val client = HttpClientFactory.instance.client
        val b = client.newBuilder()
        if (useCustomBuffer) {
            b.networkInterceptors().add(SegmentInterceptor(sink))
        }
        val client2 = b.build()
        val builder = Request.Builder()
        builder.url(url)
        // User-Agent is removed before the caller's headers are added, so one given in
        // requestHeaders is still sent.
        builder.removeHeader("User-Agent")
        val construct = CacheControl.Builder().noStore().build()
        builder.cacheControl(construct)
        builder.method("GET", null)
        for ((key, value) in requestHeaders.entries) {
            builder.addHeader(key, value)
        }
        client2.newCall(builder.build()).enqueue(SegmentCallback(listener, segment))
    }
}

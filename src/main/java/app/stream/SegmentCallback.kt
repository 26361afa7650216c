/*
 * Receives the result of a segment HTTP request and reports to the peer event listener. Any
 * failure, non-success status or read error sends the segment id as a text message. Success reads
 * the whole body into memory and sends it as a binary message with its content type.
 */
package app.stream

import app.peer.PeerEventListener
import app.log.Debug
import hls.cache.HlsSegment
import app.log.Log2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class SegmentCallback(val listener: PeerEventListener, val segment: HlsSegment) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        this.listener.onTextMessage(this.segment.segId)
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            if (!response.isSuccessful) {
                response.close()
                listener.onTextMessage(segment.segId)
                return
            }
            // The response's content-type header, when present, overrides the default segment MIME
            // type.
            var contentType = HlsSegment.mimeType
            val headerType = response.headers["content-type"]
            if (null != headerType) {
                contentType = headerType
            }
            val binaryBytes = response.body!!.bytes()
            if (Debug.enabled) {
                Log2.debug("ts request response ${binaryBytes.size} segId ${segment.segId}")
            }
            response.body?.close()
            // A cancelled call delivers nothing, not even the failure message.
            if (!call.isCanceled()) {
                listener.onBinaryMessage(binaryBytes, contentType!!)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            listener.onTextMessage(segment.segId)
        }
    }
}

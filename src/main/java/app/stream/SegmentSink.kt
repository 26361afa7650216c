/*
 * Stores incoming segment pieces in the referenced SegmentBuffer and forwards a duplicate of each
 * to that buffer's listeners under the buffer's lock; writes do nothing until the reference holds
 * a buffer.
 */
package app.stream

import app.peer.PeerEventListener
import hls.cache.CacheResponseBody
import kotlin.jvm.internal.Ref
import java.nio.ByteBuffer

class SegmentSink(
    val segmentRef: Ref.ObjectRef<SegmentBuffer>,
    val listener: PeerEventListener,
    val offset: Long,
    val index: Int,
    val segId: String
) : CacheResponseBody.Snapshot {

    fun write(byteBuffer: ByteBuffer, finish: Boolean) {
        val segment = segmentRef.element
        if (null != segment) {
            synchronized(segment) {
                // An empty piece is ignored unless it finishes the segment; once finished,
                // listeners are cleared so later writes reach none.
                if (byteBuffer.hasRemaining() || finish) {
                    if (byteBuffer.hasRemaining()) segment.buffers.add(byteBuffer)
                    if (finish) {
                        segment.finished = true
                    }
                    for (listener in segment.listeners) {
                        listener.onBuffer(byteBuffer.duplicate(), segment.finished)
                    }
                    if (segment.finished) {
                        segment.listeners.clear()
                    }
                }
            }
        }
    }
}

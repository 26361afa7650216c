/*
 * Holds one segment's received pieces, the listeners fed from them and metadata giving the
 * segment's piece count. Listener changes synchronize on the buffer, the same lock
 * SegmentSink.write takes, so a new listener's replay of stored pieces cannot interleave with a
 * live write.
 */
package app.stream

import app.peer.Abortable
import app.peer.BufferListener
import app.peer.ListenableBuffer
import p2p.ListenerImpl
import p2p.SegmentMeta
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class SegmentBuffer(offset: Long, index: Int, segId: String, length: Int) : Abortable,
    ListenableBuffer {
    val buffers: CopyOnWriteArrayList<ByteBuffer> = CopyOnWriteArrayList()
    var listeners: ArrayList<BufferListener> = ArrayList()
    var meta: SegmentMeta
    @Volatile
    var finished: Boolean = false

    init {
        // Number of 64000-byte pieces, rounded up
        val numPieces = if ((length % 64000) == 0) {
            length / 64000
        } else {
            (length / 64000) + 1
        }
        meta = SegmentMeta(offset, segId, index, length, numPieces, false)
    }

    @Synchronized
    override fun abort() {
        if (finished) {
            return
        }
        for (listener in listeners) {
            listener.onControlMessage("aborted by httpLoader")
        }
        listeners.clear()
    }

    @Synchronized
    fun addListener(webrtc: Boolean, listener: BufferListener) {
        listeners.add(listener)

        // Duplicates give the new listener its own positions over the stored pieces; the listener
        // must be a ListenerImpl, as it is cast.
        val arrayList = ArrayList<ByteBuffer>()
        for (buffer in buffers) {
            arrayList.add(buffer.duplicate())
        }
        (listener as ListenerImpl).onBuffers(arrayList)
    }
}

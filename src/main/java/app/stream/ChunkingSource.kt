/*
 * Wraps a response body source so that, as the caller reads, the bytes building up in the caller's
 * sink are copied out in 64000-byte pieces to the SegmentSink held as the owner's snapshot. The
 * first read creates and announces the SegmentBuffer those pieces land in. Later reads count new
 * bytes by how much the sink grew, and end of stream flushes the remainder with the last piece
 * marked finished.
 */
package app.stream

import hls.cache.CacheResponseBody
import hls.cache.SegmentListener
import okio.Buffer
import okio.ForwardingSource
import okio.Source
import java.nio.ByteBuffer
import java.util.ArrayList

class ChunkingSource(val owner: CacheResponseBody, delegate: Source) : ForwardingSource(delegate) {
    var consumedCount: Long = 0
    /**
     * Piece index; its bytes start at nextSequenceNumber * 64000 in the sink, so the sink must
     * still hold every byte from the start.
     */
    var nextSequenceNumber: Int = 0
    var headersSent: Boolean = false
    var prevOffset: Long = 0

    // Hands the body to the segment sink in 64000-byte pieces as it arrives; the rest is flushed at end of stream.
    override fun read(sink: Buffer, byteCount: Long): Long {
        val read: Long = super.read(sink, byteCount)
        val bufferSize = owner.delegate.contentLength()
        // Runs once: a buffer sized by the content length is created only if none exists yet and
        // the listener is a SegmentListener.
        if (!headersSent) {
            headersSent = true
            val snapshot = owner.snapshot as SegmentSink
            val segmentRef = snapshot.segmentRef
            if ((segmentRef.element == null) && (snapshot.listener is SegmentListener)) {
                segmentRef.element = SegmentBuffer(snapshot.offset, snapshot.index, snapshot.segId, bufferSize.toInt())
                val listener = snapshot.listener as SegmentListener
                listener.onSegment(segmentRef.element!!)
            }
        }
        // A zero-length body returns here after the announcement, so no piece is ever written for
        // it.
        if (bufferSize == 0L) {
            return read
        }

        consumedCount += sink.size - prevOffset

        prevOffset = sink.size

        val endOfStream = read == -1L
        // At most one piece leaves per read; any surplus waits for later reads or the final flush.
        if (consumedCount >= 64000) {
            consumedCount -= 64000

            val chunk = Buffer()
            sink.copyTo(chunk, (nextSequenceNumber * 64000).toLong(), 64000)
            nextSequenceNumber += 1

            (owner.snapshot as SegmentSink).write(ByteBuffer.wrap(chunk.readByteArray()), endOfStream)
        }

        if (endOfStream && (consumedCount > 0)) {
            if (consumedCount <= 64000) {
                val chunk = Buffer()
                sink.copyTo(chunk, (nextSequenceNumber * 64000).toLong(), sink.size - (nextSequenceNumber * 64000))

                (owner.snapshot as SegmentSink).write(ByteBuffer.wrap(chunk.readByteArray()), true)
            } else {
                // Example: sink size 150000 with piece 1 next gives offset 64000, remaining 86000,
                // one full window and a 22000-byte tail; only the tail is flagged finished.
                var offset = (nextSequenceNumber * 64000).toLong()
                var remaining = sink.size - offset

                val windows = ArrayList<Buffer>()

                val w = 64000
                val count = remaining / w
                val tail = remaining % w

                for (i in 0L until count) {
                    val ib = Buffer()
                    sink.copyTo(ib, offset, w.toLong())
                    windows.add(ib)
                    offset += w.toLong()
                }
                if (tail > 0) {
                    val lb = Buffer()
                    sink.copyTo(lb, offset, tail)
                    windows.add(lb)
                }

                var i = 0
                while (i <= windows.size - 1) {
                    (owner.snapshot as SegmentSink).write(ByteBuffer.wrap(windows[i].readByteArray()),
                        i == windows.size - 1
                    )
                    ++i
                }
            }
        }
        return read
    }
}

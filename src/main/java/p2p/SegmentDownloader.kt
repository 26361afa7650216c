package p2p

import app.log.Log2
import java.nio.ByteBuffer
import java.util.Timer

/**
 * Loads one segment from peers piece by piece, falling back to HTTP.
 */
class SegmentDownloader(val segment: SegmentMeta, val httpLoader: ((SegmentDownloader) -> Unit)? = null) {
    val sn: Long get() = segment.sn
    val level: Int get() = segment.level

    @Volatile
    var completed: Boolean = false
    @Volatile
    var switchedToHttp: Boolean = false
    @Volatile
    var canceled: Boolean = false
    var peerStartTime: Long = 0
    var peerTimeout: Long = 0
    var peerTimer: Timer? = null
    val speedMeter = SpeedMeter()
    val pieces: Array<ByteBuffer?> = arrayOfNulls(segment.attachments)

    class SpeedMeter {
        // bytes per millisecond measured on the last HTTP loads
        @Volatile
        var httpSpeed: Long = 0
    }

    fun receivedPieceCount(): Int = pieces.count { it != null }

    // bytes per millisecond received from peers since the download started
    fun peerSpeed(): Long {
        val elapsed = System.currentTimeMillis() - peerStartTime
        if (peerStartTime <= 0 || elapsed <= 0) return 0
        return pieces.sumOf { it?.remaining() ?: 0 } / elapsed
    }

    @Synchronized
    fun onPeerPieceData(reverse: Boolean, sn: Int, buffer: ByteBuffer, fromPeer: Boolean): Boolean {
        // sn is the 1-based number of the piece in the segment, in both directions
        val index = sn - 1
        if (index < 0 || index >= pieces.size || pieces[index] != null) {
            Log2.warn("piece $sn of ${segment.segId} ignored")
            return false
        }
        pieces[index] = buffer
        if (receivedPieceCount() == pieces.size) {
            completed = true
            peerTimer?.cancel()
        }
        return true
    }

    fun loadFromHttp(keepPieces: Boolean, urgent: Boolean) {
        if (switchedToHttp || completed) return
        switchedToHttp = true
        if (!keepPieces) pieces.fill(null)
        Log2.info("load ${segment.segId} over http urgent $urgent")
        httpLoader?.invoke(this)
    }
}

/*
 * Takes numbered piece buffers for one segment downloader and stores them through the downloader.
 * After each accepted piece it decides whether to stop loading from peers and load over HTTP
 * instead.
 */
package app.peer

import app.log.Log2
import p2p.SegmentDownloader
import p2p.SegmentMeta
import java.nio.ByteBuffer

class PieceBufferCallback(@JvmField val downloader: SegmentDownloader) :
    (ByteBuffer, Int, SegmentMeta) -> Unit {
    override fun invoke(buffer: ByteBuffer, sn: Int, meta: SegmentMeta) {
        val pieceMeta = meta
        // Buffers for another sequence number or level are logged and dropped, as are any that
        // arrive after the download completed.
        if (pieceMeta.sn != downloader.sn || pieceMeta.level != downloader.level) {
            Log2.error("pieceDataCallback ${pieceMeta.level}-${pieceMeta.sn} not match ${downloader.level}-${downloader.sn} dataSn $sn")
            return
        }
        if (downloader.completed) {
            return
        }
        if (!downloader.onPeerPieceData(pieceMeta.reverse, sn, buffer, true)) {
            return
        }
        if (downloader.switchedToHttp || downloader.canceled || downloader.peerStartTime <= 0) {
            return
        }
        val remainingSize = downloader.segment.size - downloader.receivedPieceCount() * 64000
        val speedMeter = downloader.speedMeter
        val time = downloader.peerStartTime
        val peerLoadSize = downloader.peerSpeed()
        val peerLoadTime = downloader.peerTimeout
        val shouldSwitch: Boolean
        val maxSwitchLoadSize = speedMeter.httpSpeed
        // No switch when the HTTP speed is unknown or not above the peer's speed.
        if (maxSwitchLoadSize <= 0 || peerLoadSize >= maxSwitchLoadSize) {
            shouldSwitch = false
        } else {
            val httpLoadSize = remainingSize.toLong()
            // Switches only when HTTP could not finish the rest within the peer timeout and the
            // projection falls under 64000; with HTTP 100, peer 40, timeout 1000, remainder 200000
            // and 500 ms left, (50000-200000)/60*40 gives -100000, so it switches.
            shouldSwitch = if (maxSwitchLoadSize * peerLoadTime < httpLoadSize) {
                var httpSpeed =
                    (maxSwitchLoadSize * (time + peerLoadTime - System.currentTimeMillis()) - httpLoadSize) / (maxSwitchLoadSize - peerLoadSize)
                httpSpeed *= peerLoadSize
                httpSpeed < 64000
            } else {
                false
            }
        }

        if (shouldSwitch) {
            Log2.warn("should switch to http")

            // Stops the peer timer before the HTTP load begins.
            downloader.peerTimer?.cancel()
            // fall back to loading the segment over HTTP
            downloader.loadFromHttp(false, false)
        }
    }
}

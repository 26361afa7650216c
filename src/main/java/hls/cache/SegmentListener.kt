/*
 * Extends PeerEventListener with an onSegment callback that takes a SegmentBuffer.
 */
package hls.cache

import app.peer.PeerEventListener
import app.stream.SegmentBuffer

interface SegmentListener : PeerEventListener {
    fun onSegment(segment: SegmentBuffer)
}

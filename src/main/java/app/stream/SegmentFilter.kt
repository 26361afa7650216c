/*
 * Keeps, in their original order, the peer channels whose policy accepts the given sequence
 * number, level and range mode; channels with no policy are dropped.
 */
package app.stream

import app.peer.PeerChannel
import hls.cache.RangeMode

object SegmentFilter {
    fun filter(peerChannelList: List<PeerChannel>, mode: RangeMode, sequenceNumber: Long, level: Int): List<PeerChannel> {
        val list = ArrayList<PeerChannel>()
        for (peerChannel in peerChannelList) {
            if (peerChannel.policy?.accepts(sequenceNumber, level, mode) == true) {
                list.add(peerChannel)
            }
        }
        return list
    }
}

package app.util

import hls.cache.SegmentUrlBuilder

/**
 * Segment id of the P2P engine: the segment URL without its query, so that
 * peers with different tokens share the same segments.
 */
object P2pClock : SegmentUrlBuilder {
    override fun buildUrl(level: String, seq: Long, uri: String, iv: String?): String {
        return uri.substringBefore('?')
    }
}

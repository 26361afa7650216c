package common

import hls.cache.SegmentUrlBuilder

object Defaults {
    // The default segment id: the level and sequence number of the segment
    val segmentUrlBuilder: SegmentUrlBuilder = object : SegmentUrlBuilder {
        override fun buildUrl(level: String, seq: Long, uri: String, iv: String?): String {
            return "$level-$seq"
        }
    }
}

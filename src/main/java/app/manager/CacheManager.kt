package app.manager

/**
 * Told when the segment cache adds or drops a segment.
 */
interface CacheManager {
    fun onSegmentAdded(sn: Long, segId: String)

    fun removeSegment(sn: Long, segId: String, level: Int)
}

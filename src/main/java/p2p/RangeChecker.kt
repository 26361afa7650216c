package p2p

import hls.cache.RangeMode
import java.util.concurrent.ConcurrentHashMap

/**
 * The segments (level and sequence number) a remote peer has announced.
 */
class RangeChecker {
    // key "level-sn", value true when the segment is complete
    val segments: MutableMap<String, Boolean> = ConcurrentHashMap()

    fun add(sn: Long, level: Int, complete: Boolean) {
        segments["$level-$sn"] = complete
    }

    fun remove(sn: Long, level: Int) {
        segments.remove("$level-$sn")
    }

    fun hasPiece(sn: Long, level: Int, mode: RangeMode): Boolean {
        val complete = segments["$level-$sn"] ?: return false
        return when (mode) {
            RangeMode.COMPLETE -> complete
            else -> true
        }
    }

    fun accepts(sn: Long, level: Int, mode: RangeMode): Boolean {
        return hasPiece(sn, level, mode)
    }
}

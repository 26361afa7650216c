/*
 * An LRU map from segId to segment that reports removed entries to the owning SegmentCache's
 * cacheManager, which may be null.
 */
package hls.cache

import android.util.LruCache
import app.log.Log2
import app.log.Debug

internal class MemoryCache(private val owner: SegmentCache, maxSize: Int) : LruCache<String, SegmentBase>(maxSize) {
    override fun entryRemoved(evicted: Boolean, key: String, oldValue: SegmentBase, newValue: SegmentBase?) {
        if (Debug.enabled) Log2.debug("memoryCache removed segId $key")
        // LruCache calls this on eviction, explicit removal and replacement by put, and evicted is
        // not checked, so removeSegment runs in each case.
        owner.cacheManager?.removeSegment(oldValue.sequenceNumber, oldValue.segId, oldValue.level)
    }
}

/*
 * Keeps segments in two tiers. One is an entry-counting LRU memory cache keyed by segId; the
 * other, used when diskLimit is non-zero, is a disk cache keyed by the MD5 hex of the segId and
 * holding Java-serialized SegmentBase objects. putSegment writes to both tiers and tells
 * cacheManager, getSegment reads memory first and refills it from disk, and hasSegment checks disk
 * first and then memory. Memory removals reach cacheManager through MemoryCache, so removals made
 * before cacheManager is set are not reported.
 */
package hls.cache

import app.disk.DiskCache
import app.log.Log2
import app.manager.CacheManager
import app.net.closeQuietly
import app.stream.HashUtil
import app.log.Debug
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class SegmentCache constructor(
        memoryLimit: Int,
        diskLimit: Long,
        file: File
) {
    /**
     * Maps each disk key to (sequenceNumber, segId, level) and is filled only after a disk write
     * commits.
     */
    private val segmentMeta = ConcurrentHashMap<String, Triple<Long, String, Int>>()
    private val diskEnabled: Boolean
    var cacheManager: CacheManager? = null
    var started = false
    private lateinit var memoryCache: MemoryCache

    /**
     * Stays null when opening fails. Each disk path checks it for null and for being closed before
     * use and otherwise falls back to memory alone.
     */
    @Volatile
    private var diskCache: DiskCache? = null
    /**
     * Segments with a null or empty payload are dropped: they are neither cached nor reported to
     * cacheManager.
     */
    fun putSegment(key: String, seg: SegmentBase) {
        if (seg.payloadSize() == 0) return
        if (Debug.enabled) Log2.debug("memoryCache put segId $key")
        // The put can evict the least recently used segment, which MemoryCache then reports to
        // cacheManager as removed even if a disk copy remains.
        memoryCache.put(key, seg)
        if (diskEnabled && diskCache != null && !diskCache!!.isClosed()) {
            val url = HashUtil.md5Hex(key)
            var os: ObjectOutputStream? = null
            var out: OutputStream? = null
            try {
                val editor: DiskCache.Editor? = diskCache!!.edit(url)
                if (editor != null) {
                    if (Debug.enabled) Log2.debug("diskCache save segment " + url + " length " + seg.payloadSize())
                    out = editor.newOutputStream()
                    os = ObjectOutputStream(out)
                    os.writeObject(seg)
                    // The meta entry is recorded only after commit and flush succeed. An exception
                    // skips it, but control still reaches the cacheManager call below.
                    editor.commit()
                    diskCache!!.flush()
                    segmentMeta.put(url, Triple(seg.sequenceNumber, seg.segId, seg.level))
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } finally {
                closeQuietly(os)
                closeQuietly(out)
            }
        }
        if (cacheManager != null) {
            Log2.info("cacheManager onSegmentAdded " + seg.sequenceNumber)
            cacheManager?.onSegmentAdded(seg.sequenceNumber, seg.segId)
        }
    }

    fun hasSegment(segId: String): Boolean {
        val key = HashUtil.md5Hex(segId)
        var ret = false
        return if (diskEnabled && diskCache != null && !diskCache!!.isClosed()) {
            try {
                val snapshot: DiskCache.Snapshot? = diskCache!!.get(key)
                if (snapshot != null) {
                    ret = true
                    // Only existence matters here, so the snapshot's streams are closed without
                    // being read.
                    snapshot.inputStreams.forEach { closeQuietly(it) }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // A disk error counts as a miss, so memory is still consulted.
            ret || memoryCache.get(segId) != null
        } else memoryCache.get(segId) != null
    }

    fun getSegment(segId: String): SegmentBase? {
        val key = HashUtil.md5Hex(segId)
        if (diskEnabled && diskCache != null && !diskCache!!.isClosed()) {
            var obj: SegmentBase? = memoryCache.get(segId)
            if (obj == null) {
                if (Debug.enabled) Log2.debug("getSegment $segId from diskCache")
                var ois: ObjectInputStream? = null
                var input: InputStream? = null
                try {
                    val snapshot: DiskCache.Snapshot? = diskCache!!.get(key)
                    if (snapshot != null) {
                        input = snapshot.inputStreams[0]
                        ois = ObjectInputStream(input)
                        obj = ois.readObject() as SegmentBase?
                        if (obj != null) {
                            // A disk hit is copied into memory so the next lookup skips the disk,
                            // and this put can evict another segment.
                            memoryCache.put(segId, obj)
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                } finally {
                    closeQuietly(ois)
                    closeQuietly(input)
                }
                if (obj == null) return null
                // The disk key is only a hash of segId, so the stored object's own segId is
                // compared with the requested one before it is returned.
                if (obj.segId != segId) {
                    Log2.warn("diskCache segId ${obj.segId} not match $segId")
                    return null
                }
                return obj
            }
            return obj
        }
        if (Debug.enabled) Log2.debug("getSegment $segId from memoryCache")
        // Without a usable disk cache, memory is the only source.
        return memoryCache.get(segId)
    }

    init {
        // With both limits at zero there would be nowhere to store segments, so construction
        // fails.
        if (memoryLimit == 0 && diskLimit == 0L) {
            throw IllegalStateException("Disable memoryCache and diskCache at the same time!")
        }
        // A non-zero diskLimit enables the disk tier, and a failed open below leaves diskCache
        // null so that tier is skipped.
        diskEnabled = diskLimit != 0L
        Log2.info("initMemoryCache, limit is $memoryLimit")
        memoryCache = MemoryCache(this, memoryLimit.coerceAtLeast(1)) // LruCache refuses a size of 0: a disk-only cache keeps one segment in memory
        if (diskEnabled) {
            // current time is used as the disk cache version
            val appVerCode = Date().time.toInt() / 1000
            Log2.info("initDiskLruCache, limit is $diskLimit")
            if (diskCache == null || diskCache!!.isClosed()) {
                try {
                    diskCache = DiskCache.open(file, appVerCode, diskLimit)
                    // Gives the disk cache a back reference to this SegmentCache.
                    this.diskCache!!.owner = this
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}

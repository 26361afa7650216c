/*
 * Turns a level string, sequence number, uri and optional iv into one URL string.
 */
package hls.cache

interface SegmentUrlBuilder {
    fun buildUrl(level: String, seq: Long, uri: String, iv: String?): String
}

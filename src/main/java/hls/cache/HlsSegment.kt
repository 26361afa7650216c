/*
 * An HLS transport-stream segment whose segId is the string config.clock.buildUrl makes from
 * level, sequence number, uri and iv.
 */
package hls.cache

import app.peer.PeerConfig

class HlsSegment(level: Int, sequenceNumber: Long, var uri: String, var iv: String?, config: PeerConfig) : SegmentBase(sequenceNumber,
        config.clock.buildUrl(level.toString(), sequenceNumber, uri, iv), level) {

    /**
     * Externalizable reading needs this public no-arg form, and readExternal then overwrites the
     * fields it sets.
     */
    constructor() : this(0, 0L, "", null, PeerConfig.PeerConfigBuilder().build())

    override fun toString(): String {
        return "HlsSegment{" +
                ", SN=$sequenceNumber, segId='$segId', duration=0.0}"
    }

    companion object {
        var mimeType = "video/mp2t"
    }
}

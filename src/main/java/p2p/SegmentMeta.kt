package p2p

/**
 * Description of one segment sent between peers: sequence number, id, level,
 * size in bytes and the number of 64000-byte pieces it is cut into.
 */
class SegmentMeta(
    val sn: Long,
    val segId: String,
    val level: Int,
    val size: Int,
    val attachments: Int,
    val reverse: Boolean
)

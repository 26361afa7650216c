package p2p

/**
 * Tracker server addresses of the P2P engine (outside servers: never reached here,
 * the engine is a plain stand-in, see engine.PeerEngine).
 */
object UrlConstants {
    const val defaultTrackerUrl: String = "https://tracker.cdnbye.com/v1"
    const val alternateTrackerUrl: String = "https://tracker.hdtvcloud.com/v1"
    const val secondaryTrackerUrl: String = "https://tracker.p2pengine.net/v1"
}

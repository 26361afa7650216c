package p2p

/**
 * Tracker server addresses of the P2P engine (outside servers: the AppPrefs setting
 * p2p_tracker_url points the engine at another tracker, see app.probe.HlsProxy).
 */
object UrlConstants {
    const val defaultTrackerUrl: String = "https://tracker.cdnbye.com/v1"
    const val alternateTrackerUrl: String = "https://tracker.hdtvcloud.com/v1"
    const val secondaryTrackerUrl: String = "https://tracker.p2pengine.net/v1"
}

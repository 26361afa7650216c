/*
 * Holds peer settings copied from a builder, plus a tracker URL and host resolved on first use.
 * PeerConfigBuilder supplies defaults, chainable setters and build, which passes itself to the
 * PeerConfig constructor. Some values are fixed in the constructor instead of being taken from the
 * builder. baseUrl picks its URL through RegionMap from the network mode.
 */
package app.peer

import common.Defaults
import hls.cache.SegmentUrlBuilder
import options.Options
import p2p.UrlConstants
import policy.PolicyBase
import util.RegionIndex

class PeerConfig(builder: PeerConfigBuilder) {
    val options: Options
    var clock: SegmentUrlBuilder
    var queuePolicy: PeerConfigBuilder.QueuePolicy
    var chokePolicy: PeerConfigBuilder.ChokePolicy
    var enableStats: Boolean
    val connectTimeout: Int
    val reportIntervalMs: Long
    val requestTimeout: Int = 30000
    val maxCacheBytes: Long = 2097152000
    val maxConnections: Int
    val enableUpload: Boolean
    val sendQueueLimit: Int
    val maxRequests: Int
    val keepAlive = true
    val enableReport = true
    val allowedExtensions: ArrayList<String>
    val blockedUrls: ArrayList<String>
    /**
     * Resolved on first read unless already set: the region slot for networkMode selects one of
     * three tracker URLs and also sets customHost; with no matching case the field stays null and
     * !! throws.
     */
    var baseUrl: String? = null
        get() {
            if (field == null) {
                // Given regionOrder below, ordinal 2 selects the alternate tracker, 0 the default
                // one and 1 the secondary one.
                when (RegionMap.regionOrder[RegionIndex.ordinal(networkMode)]) {
                    1 -> {
                        field = UrlConstants.alternateTrackerUrl
                        customHost = "203.0.113.10"
                    }

                    2 -> {
                        field = UrlConstants.defaultTrackerUrl
                        customHost = "203.0.113.20"
                    }

                    3 -> {
                        field = UrlConstants.secondaryTrackerUrl
                        customHost = "203.0.113.30"
                    }

                    else -> {}
                }
            }

            return field!!
        }
    var customHost: String? = null
    var listener: PlayerEventListener? = null
    val useCdn = true
    val networkMode: Int

    init {
        options = builder.options
        clock = Defaults.segmentUrlBuilder
        queuePolicy = builder.queuePolicy
        chokePolicy = builder.chokePolicy
        enableStats = builder.enableStats
        // Fixed at 5000 whatever the builder holds.
        connectTimeout = 5000
        // Takes the builder's waitTimeout, 2500 by default.
        reportIntervalMs = builder.waitTimeout
        maxConnections = builder.maxConnections
        // Follows the builder's verbose flag, which is false by default.
        enableUpload = builder.verbose
        sendQueueLimit = builder.maxPending
        maxRequests = builder.maxRequests
        allowedExtensions = builder.allowedExtensions
        // The lists are assigned by reference, so later changes to the builder's lists show in
        // configs already built.
        blockedUrls = builder.blockedUrls
        networkMode = builder.networkMode
    }

    /**
     * Maps region ordinals to the case numbers that baseUrl matches; any slot not set below stays
     * 0 and matches no case.
     */
    object RegionMap {
        @JvmField
        val regionOrder: IntArray = IntArray(
            RegionIndex.values(
                3
            ).size
        )

        init {
            regionOrder[2] = 1
            regionOrder[0] = 2
            regionOrder[1] = 3
        }
    }

    /**
     * Mutable settings with defaults set in init; setters return the builder for chaining, and
     * each build call creates a PeerConfig from the current values.
     */
    class PeerConfigBuilder {
        @JvmField
		var options: Options
        @JvmField
		var queuePolicy: QueuePolicy
        @JvmField
		var chokePolicy: ChokePolicy
        @JvmField
		var enableStats: Boolean
        @JvmField
		var waitTimeout: Long
        @JvmField
		var maxPending: Int
        @JvmField
		var maxRequests: Int
        @JvmField
		var verbose: Boolean
        @JvmField
		var maxConnections: Int
        @JvmField
		var allowedExtensions: ArrayList<String>
        @JvmField
		var blockedUrls: ArrayList<String>
        @JvmField
		var networkMode: Int

        init {
            this.options = Options()
            this.queuePolicy = QueuePolicy()
            this.chokePolicy = ChokePolicy()
            this.enableStats = true
            this.waitTimeout = 2500
            this.maxConnections = 4
            this.maxPending = 20
            this.maxRequests = 30
            this.verbose = false
            this.networkMode = 1
            this.allowedExtensions = arrayListOf(
                "mp4",
                "ts",
                "m4s",
                "m4v"
            )
            this.blockedUrls = ArrayList<String>()
        }

        fun build(): PeerConfig {
            return PeerConfig(this)
        }

        fun setNetworkMode(networkMode: Int) = apply { this.networkMode = networkMode }
        fun setVerbose(verbose: Boolean) = apply { this.verbose = verbose }
        fun setMaxConnections(maxConnections: Int) = apply { this.maxConnections = maxConnections }
        fun setWaitTimeout(waitTimeout: Long) = apply { this.waitTimeout = waitTimeout }
        fun setEnableStats(enableStats: Boolean) = apply { this.enableStats = enableStats }

        class ChokePolicy : PolicyBase()

        class QueuePolicy : PolicyBase()
    }
}

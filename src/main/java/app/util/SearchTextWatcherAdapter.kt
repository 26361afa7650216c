package app.util

/** Byte counters of the P2P engine shown in the player's stats line (HTTP and P2P downloaded, P2P uploaded). */
object SearchTextWatcherAdapter {
    @JvmField
    var httpBytes = 0.0

    @JvmField
    var p2pUpBytes = 0.0

    @JvmField
    var p2pDownBytes = 0.0
}

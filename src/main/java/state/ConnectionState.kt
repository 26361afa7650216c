package state

/**
 * Whether the VPN is connected, for the whole app.
 */
object ConnectionState {
    @JvmField
    @Volatile
    var connected: Boolean = false
}

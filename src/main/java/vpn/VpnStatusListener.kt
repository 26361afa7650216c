package vpn

/**
 * Events of a [VpnConnectionManager]; each screen overrides the ones it shows.
 */
interface VpnStatusListener {
    fun onInitResult(isSuccess: Boolean) {}

    fun onAuthResult(isAuthFailed: Boolean) {}

    fun onStatusMessage(message: String?) {}

    fun onStateChanged(isConnected: Boolean) {}

    fun onConnectionResult(success: Boolean) {}
}

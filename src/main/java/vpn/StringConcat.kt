package vpn

/**
 * Told when the VPN connection comes up or goes down.
 */
interface StringConcat {
    fun onConnectionChanged(isConnected: Boolean)
}

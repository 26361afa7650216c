package app.nat

/**
 * NAT type of this device, as a STUN test finds it.
 */
enum class NatType {
    Unknown, OpenInternet, FullCone, RestrictedCone, PortRestrictedCone, Symmetric, UdpBlocked
}

package app.stun

import app.nat.NatType
import java.net.InetSocketAddress

/**
 * NAT detection of the P2P engine. Peers are not rebuilt, so no STUN server is asked:
 * the NAT type is reported unknown, with the local address as the public one.
 */
object StunClient {

    class Result(val natType: NatType, val publicAddress: InetSocketAddress?)

    fun detect(localIp: String?): Result {
        val address = if (localIp != null) InetSocketAddress(localIp, 0) else null
        return Result(NatType.Unknown, address)
    }
}

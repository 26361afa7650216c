/*
 * Resolves hostnames for OkHttp by combining the system lookup, with loopback addresses dropped,
 * and one extra address parsed from a configured string that is appended last. A failed system
 * lookup only prints its trace, so the result can hold only the extra address or be empty.
 */
package app.net

import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

class AltDnsResolver(
    val alternativeIp: String?
) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        var systemAddresses: List<InetAddress>? = null
        try {
            try {
                systemAddresses = InetAddress.getAllByName(hostname).toList()
            } catch (e: NullPointerException) {
                val error = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
                error.initCause(e)
                throw error
            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        }
        val result = ArrayList<InetAddress>()
        if (systemAddresses != null && systemAddresses.isNotEmpty()) {
            for (address in systemAddresses) {
                if (address.isLoopbackAddress.not()) {
                    result.add(address)
                }
            }
        }
        val alternativeAddress = alternativeIp
        if (alternativeAddress != null) {
            try {
                result.add(InetAddress.getByName(alternativeAddress))
            } catch (e: UnknownHostException) {
                e.printStackTrace()
            }
        }
        return result
    }
}

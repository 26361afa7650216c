/*
 * Timer job that finds the device's local IPv4 address and then runs STUN detection from it to
 * record the NAT type. The connected network decides the source: mobile and Ethernet scan the
 * network interfaces, and Wi-Fi reads the Wi-Fi connection info. Any other network type, or no
 * connection, leaves the address null. Detection still runs with that address, and its result goes
 * into the shared NatProbe.natType. A detection failure sets the type to Unknown and cancels the
 * owner's timer.
 */
package app.probe

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.log.Log2
import app.nat.NatType
import app.net.stackTraceToString
import app.stun.StunClient
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.TimerTask

class IpAndNatTask(val context: Context, val owner: NatProbe) :
    TimerTask() {
    override fun run() {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var info = connectivityManager.activeNetworkInfo
        var ip: String? = null
        ip = if (info != null && info.isConnected) {
            if (info.type == ConnectivityManager.TYPE_MOBILE || info.type == ConnectivityManager.TYPE_ETHERNET) {
                // Mobile or Ethernet network
                try {
                    val en = NetworkInterface.getNetworkInterfaces()
                    label@ while (en.hasMoreElements()) {
                        val intf = en.nextElement()
                        val enumIpAddr = intf.inetAddresses
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress = enumIpAddr.nextElement()
                            // Takes the first non-loopback IPv4 address found on any interface;
                            // the labelled break leaves both loops at once.
                            if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                                ip = inetAddress.getHostAddress()
                                break@label
                            }
                        }
                    }
                } catch (ex: SocketException) {
                    ex.printStackTrace()
                }
            } else if (info.type == ConnectivityManager.TYPE_WIFI) {
                // Wi-Fi
                val wifiManager =
                    context.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.getConnectionInfo()
                val ipAddress = wifiInfo.ipAddress
                // The Wi-Fi address int holds the first octet in its lowest byte, so 0x0101A8C0
                // becomes 192.168.1.1.
                ip = ((ipAddress and 0xff).toString() + "." + (ipAddress shr 8 and 0xff) + "."
                        + (ipAddress shr 16 and 0xff) + "." + (ipAddress shr 24 and 0xff))
            }
            ip
        } else {
            println("当前无网络连接")
            null
        }
        Log2.debug("local ip: $ip")
        try {
            val req = StunClient.detect(ip)
            Log2.debug("Nat type: " + (req.natType as NatType) + " Public IP: " + (req.publicAddress as InetSocketAddress))
            NatProbe.natType = req.natType as NatType
        } catch (e: Exception) {
            Log2.error(stackTraceToString(e))
            NatProbe.natType = NatType.Unknown
            // Stops the owner's timer, so this task is not run again after a failed detection.
            owner.timer.cancel()
        }
    }
}

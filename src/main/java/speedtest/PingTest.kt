package speedtest

import java.net.HttpURLConnection
import java.net.URL

/**
 * Pings [server] (host[:port]) [count] times by timing requests for its speedtest/latency.txt.
 */
class PingTest(val server: String, val count: Int = 6) : Thread() {
    // round-trip time of the last reply, in ms
    @JvmField
    @Volatile
    var rtt = 0.0

    @Volatile
    var averagePing = 0.0

    @Volatile
    var finished = false

    val instantPing: Double
        get() = rtt

    override fun run() {
        var total = 0.0
        var replies = 0
        for (i in 0 until count) {
            var connection: HttpURLConnection? = null
            try {
                val start = System.nanoTime()
                connection = URL("http://$server/speedtest/latency.txt").openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                connection.useCaches = false
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    connection.inputStream.use { it.readBytes() }
                    rtt = (System.nanoTime() - start) / 1000000.0
                    total += rtt
                    replies++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
        }
        if (replies > 0) averagePing = total / replies
        finished = true
    }
}

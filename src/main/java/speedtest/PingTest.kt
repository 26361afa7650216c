package speedtest

import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Pings [server] a few times with the system ping command.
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
        try {
            val process = ProcessBuilder("ping", "-c", count.toString(), server).redirectErrorStream(true).start()
            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                while (true) {
                    val line = reader.readLine() ?: break
                    if (line.contains("icmp_seq")) {
                        val parts = line.split(" ")
                        rtt = parts[parts.size - 2].replace("time=", "").toDouble()
                    }
                    if (line.startsWith("rtt ") || line.startsWith("round-trip")) {
                        averagePing = line.split("/")[4].toDouble()
                        break
                    }
                }
            }
            process.waitFor()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finished = true
    }
}

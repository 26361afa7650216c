package speedtest

import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.roundToLong

/**
 * Downloads test images from the server folder [fileUrl] for up to [timeoutSeconds] and
 * measures the rate in Mbps.
 */
class DownloadTest(val fileUrl: String?, val timeoutSeconds: Int = 8) : Thread() {
    // rate so far, in Mbps
    @JvmField
    @Volatile
    var downloadRate = 0.0

    @Volatile
    var finalRate = 0.0

    @Volatile
    var finished = false

    val instantRate: Double
        get() = downloadRate

    fun round(value: Double): Double = (value * 100).roundToLong() / 100.0

    override fun run() {
        var downloadedBytes = 0L
        val startTime = System.currentTimeMillis()
        outer@ for (name in listOf("random4000x4000.jpg", "random3000x3000.jpg")) {
            var connection: HttpURLConnection? = null
            try {
                connection = URL(fileUrl + name).openConnection() as HttpURLConnection
                connection.connectTimeout = timeoutSeconds * 1000
                connection.readTimeout = timeoutSeconds * 1000
                if (connection.responseCode != HttpURLConnection.HTTP_OK) continue
                val buffer = ByteArray(10240)
                val input = connection.inputStream
                try {
                    while (true) {
                        val length = input.read(buffer)
                        if (length == -1) break
                        downloadedBytes += length
                        val elapsed = (System.currentTimeMillis() - startTime) / 1000.0
                        if (elapsed > 0) downloadRate = round(downloadedBytes * 8 / (1000.0 * 1000.0) / elapsed)
                        if (elapsed >= timeoutSeconds) break@outer
                    }
                } finally {
                    input.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                connection?.disconnect()
            }
        }
        val elapsed = (System.currentTimeMillis() - startTime) / 1000.0
        finalRate = if (elapsed > 0) downloadedBytes * 8 / (1000.0 * 1000.0) / elapsed else 0.0
        finished = true
    }
}

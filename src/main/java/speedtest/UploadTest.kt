package speedtest

import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.roundToLong
import kotlin.random.Random

/**
 * Uploads random data to the server's upload URL [fileUrl] for up to [timeoutSeconds] and
 * measures the rate in Mbps.
 */
class UploadTest(val fileUrl: String?, val timeoutSeconds: Int = 8) : Thread() {
    // final rate, in Mbps
    @JvmField
    @Volatile
    var uploadRate = 0.0

    // rate so far, in Mbps
    @Volatile
    var speed = 0.0

    @Volatile
    var finished = false

    val finalRate: Double
        get() = uploadRate

    fun instantRate(): Double = speed

    fun round(value: Double): Double = (value * 100).roundToLong() / 100.0

    override fun run() {
        val data = Random.nextBytes(150 * 1024)
        var uploadedBytes = 0L
        val startTime = System.currentTimeMillis()
        while ((System.currentTimeMillis() - startTime) / 1000.0 < timeoutSeconds) {
            var connection: HttpURLConnection? = null
            try {
                connection = URL(fileUrl).openConnection() as HttpURLConnection
                connection.connectTimeout = timeoutSeconds * 1000
                connection.readTimeout = timeoutSeconds * 1000
                connection.doOutput = true
                connection.requestMethod = "POST"
                connection.setRequestProperty("Connection", "Keep-Alive")
                connection.outputStream.use { it.write(data) }
                if (connection.responseCode != HttpURLConnection.HTTP_OK) break
                uploadedBytes += data.size
                val elapsed = (System.currentTimeMillis() - startTime) / 1000.0
                if (elapsed > 0) speed = round(uploadedBytes * 8 / (1000.0 * 1000.0) / elapsed)
            } catch (e: Exception) {
                e.printStackTrace()
                break
            } finally {
                connection?.disconnect()
            }
        }
        val elapsed = (System.currentTimeMillis() - startTime) / 1000.0
        uploadRate = if (elapsed > 0) uploadedBytes * 8 / (1000.0 * 1000.0) / elapsed else 0.0
        finished = true
    }
}

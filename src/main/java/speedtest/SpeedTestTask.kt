package speedtest

import app.prefs.AppPrefs
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * Finds this device's location and the list of speed test servers.
 * [urlMap] holds each server's upload URL, [serverMap] its
 * [latitude, longitude, name, country, cc, sponsor, host], both keyed by index.
 */
class SpeedTestTask : Thread() {
    val urlMap = HashMap<Int, String>()
    val serverMap = HashMap<Int, List<String>>()
    var latitude = 0.0
    var longitude = 0.0

    @Volatile
    var finished = false

    override fun run() {
        try {
            for (line in readLines(baseUrl + "speedtest-config.php")) {
                if (line.contains("<client ")) {
                    latitude = attribute(line, "lat").toDouble()
                    longitude = attribute(line, "lon").toDouble()
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            var count = 0
            for (line in readLines(baseUrl + "speedtest-servers-static.php")) {
                if (line.contains("<server url")) {
                    urlMap[count] = attribute(line, "url")
                    serverMap[count] = listOf(
                        attribute(line, "lat"), attribute(line, "lon"), attribute(line, "name"),
                        attribute(line, "country"), attribute(line, "cc"), attribute(line, "sponsor"),
                        attribute(line, "host")
                    )
                    count++
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finished = true
    }

    // the setting "speed_test_url" points the client at another server list (a stand-in server)
    private val baseUrl: String
        get() = AppPrefs.prefs?.getString("speed_test_url", null) ?: BASE_URL

    private fun readLines(address: String): List<String> {
        val connection = URL(address).openConnection() as HttpURLConnection
        connection.connectTimeout = 10000
        connection.readTimeout = 10000
        return try {
            BufferedReader(InputStreamReader(connection.inputStream)).use { it.readLines() }
        } finally {
            connection.disconnect()
        }
    }

    private fun attribute(line: String, name: String): String {
        return line.split(" $name=\"")[1].split("\"")[0]
    }

    companion object {
        const val BASE_URL = "https://www.speedtest.net/"
    }
}

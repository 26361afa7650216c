package app.net

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object UrlUtils {

    // scheme, host and port of the URL
    fun getOrigin(url: URL): URL {
        return URL(url.protocol, url.host, url.port, "")
    }

    // The URL the server redirects to, or the URL itself (asked on a thread of its own: the caller may be the main thread,
    // so it waits 5 s at most)
    fun resolve(url: URL): URL {
        return try {
            FutureTask { head(url) }.also { Thread(it).start() }.get(5, TimeUnit.SECONDS)
        } catch (e: TimeoutException) {
            url
        }
    }

    private fun head(url: URL): URL {
        return try {
            val connection = url.openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = true
            connection.requestMethod = "HEAD"
            connection.responseCode
            val resolved = connection.url
            connection.disconnect()
            resolved
        } catch (e: Exception) {
            url
        }
    }
}

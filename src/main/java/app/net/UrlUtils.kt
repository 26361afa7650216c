package app.net

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.FutureTask

object UrlUtils {

    // scheme, host and port of the URL
    fun getOrigin(url: URL): URL {
        return URL(url.protocol, url.host, url.port, "")
    }

    // The URL the server redirects to, or the URL itself (asked on a thread of its own: the caller may be the main thread)
    fun resolve(url: URL): URL {
        return FutureTask { head(url) }.also { Thread(it).start() }.get()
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

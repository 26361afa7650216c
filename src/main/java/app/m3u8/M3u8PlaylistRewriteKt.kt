/*
 * Rewrites the URI lines of an HLS media playlist so each points back at the serving host, with
 * the original location carried in an added query parameter: _ProxyOrigin_ in rewriteSegmentUrls
 * and _ProxyTarget_ in rewritePlaylistUrls. Both functions read the bytes line by line through
 * LineReader, decoded with the platform default charset. They rebuild the text with "\n" after
 * every line and encode it as UTF-8. Both return the input array itself as soon as a
 * #EXT-X-STREAM-INF line appears. A malformed URL throws MalformedURLException, which the declared
 * IOException covers.
 */
package app.m3u8

import app.net.LineReader
import app.net.UrlUtils
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.net.URLEncoder
import java.util.ArrayDeque
import java.util.Locale

@Throws(IOException::class)
fun rewriteSegmentUrls(original: ByteArray): ByteArray {
    val lineReader = LineReader(ArrayDeque<String>(), BufferedReader(InputStreamReader(ByteArrayInputStream(original))))
    val output = StringBuilder()
    var hasRootNode = false
    while (lineReader.hasNext()) {
        var line = lineReader.next()
        if (line.startsWith("#EXT-X-STREAM-INF")) {
            return original  // master playlists are returned unchanged
        }
        if (!line.startsWith("#")) {
            // The test is on the untrimmed line, so a URL with leading whitespace falls to the
            // relative branch; "https" also matches.
            if (line.startsWith("http")) {
                hasRootNode = true
                val url = URL(line.trim { it <= ' ' })
                val origin = UrlUtils.getOrigin(url)
                val encodedPath = URLEncoder.encode(origin.toString(), "UTF-8")
                line = if (url.query != null) {
                    String.format(Locale.ENGLISH, "%s?%s&_ProxyOrigin_=%s", url.path, url.query, encodedPath)
                } else {
                    String.format(Locale.ENGLISH, "%s?_ProxyOrigin_=%s", url.path, encodedPath)
                }
            } else if (hasRootNode)
                Unit    // relative lines after a full URL are kept as they are
            else
                return original // stop, don't do anything, because we haven't found a line with full URL and we have no root URL yet
        }
        output.append(line).append("\n")
    }
    return output.toString().toByteArray(Charsets.UTF_8)
}

@Throws(IOException::class)
fun rewritePlaylistUrls(original: ByteArray, masterPlaylistUrl: URL?, rootUrl: String?): ByteArray {
    val lineReader = LineReader(ArrayDeque<String>(), BufferedReader(InputStreamReader(ByteArrayInputStream(original))))
    val output = StringBuilder()
    while (lineReader.hasNext()) {
        var line = lineReader.next()
        if (line.startsWith("#EXT-X-STREAM-INF")) {
            return original  // master playlists are returned unchanged
        }
        val startTag = "#EXT-X-MAP"
        if (line.startsWith(startTag)) {
            // The whole tag is rebuilt with only a URI attribute: rootUrl plus _ProxyTarget_
            // holding rootUrl resolved against masterPlaylistUrl, with "&" or "?" chosen from the
            // resolved URL's query.
            val url = URL(masterPlaylistUrl, rootUrl)
            val encodedPath = URLEncoder.encode(url.toString(), "UTF-8")
            line = if (url.query != null) {
                String.format(Locale.ENGLISH, "$startTag:URI=\"%s&_ProxyTarget_=%s\"", rootUrl, encodedPath)
            } else {
                String.format("$startTag:URI=\"%s?_ProxyTarget_=%s\"", rootUrl, encodedPath)
            }
        } else if (!line.startsWith("#")) {
            val trimmed = line.trim { it <= ' ' }
            if (trimmed.startsWith("http")) {
                val url = URL(trimmed)
                val encodedPath = URLEncoder.encode(trimmed, "UTF-8")
                line = if (url.query != null) {
                    String.format(Locale.ENGLISH, "%s?%s&_ProxyTarget_=%s", url.path, url.query, encodedPath)
                } else {
                    String.format(Locale.ENGLISH, "%s?_ProxyTarget_=%s", url.path, encodedPath)
                }
            } else {
                val url = URL(masterPlaylistUrl, trimmed)
                val encodedPath = URLEncoder.encode(url.toString(), "UTF-8")
                line = if (url.query != null) {
                    String.format(Locale.ENGLISH, "%s&_ProxyTarget_=%s", trimmed, encodedPath)
                } else {
                    String.format(Locale.ENGLISH, "%s?_ProxyTarget_=%s", trimmed, encodedPath)
                }
            }
        }
        output.append(line).append("\n")
    }
    return output.toString().toByteArray(Charsets.UTF_8)
}

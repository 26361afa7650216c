/*
 * Small helpers for stack-trace text, quiet closing that still rethrows runtime exceptions, a
 * content-type check for binary bodies, repeating-key XOR, and Base64 decoding to UTF-8.
 */
package app.net

import android.text.TextUtils
import android.util.Base64
import okhttp3.MediaType.Companion.toMediaType
import java.io.Closeable
import java.io.PrintWriter
import java.io.StringWriter

fun stackTraceToString(e: Throwable): String {
    val writer = StringWriter()
    val printWriter = PrintWriter(writer)
    e.printStackTrace(printWriter)
    return "$writer"
}

fun closeQuietly(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (ignored: Exception) {
    }
}

fun String.isBinaryPayload(contentLength: Int): Boolean {
    if (TextUtils.isEmpty(this)) return true
    // Bodies under 10000 bytes count as text whatever their type, so a 500-byte image returns
    // false. A type that fails to parse counts as binary.
    if (contentLength < 10000) return false

    // 解析 media type，text、xml、json 类型不算二进制
    val contentType = try {
        this.toMediaType()
    } catch (e: IllegalArgumentException) {
        return true
    }
    return !(
            contentType.type.equals("text", ignoreCase = true) ||
                    contentType.subtype.equals("xml", ignoreCase = true) ||
                    contentType.subtype.equals("json", ignoreCase = true)
            )
}

fun xorBytes(source: ByteArray?, key: ByteArray): ByteArray? {
    if (source == null) return null
    // Empty input or an empty key returns the same array, not a copy.
    if (source.isEmpty()) return source
    if (key.isEmpty()) return source

    val out = ByteArray(source.size)
    for (i in out.indices) {
        // The key repeats cyclically: with a 3-byte key, the byte at index 4 uses key index 1.
        out[i] = (source[i].toInt() xor key[i % key.size].toInt()).toByte()
    }
    return out
}

fun Closeable.closeSilently() {
    try {
        close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (ignored: Exception) {
    }
}

fun String.base64Decode(): String {
    return String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)
}

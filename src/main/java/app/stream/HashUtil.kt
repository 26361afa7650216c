/*
 * Turns a key into a 32-character lowercase hex MD5 digest of its UTF-8 bytes, printing each byte
 * as two hex digits; a missing MD5 provider becomes an IllegalStateException.
 */
package app.stream

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtil {
    fun md5Hex(key: String): String {
        var cacheKey: String
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            val bytes = messageDigest.digest(key.toByteArray())
            val stringBuffer = StringBuffer()
            for (i in bytes) stringBuffer.append(String.format("%02x", i))
            cacheKey = stringBuffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException(e)
        }
        return cacheKey
    }
}

package net.selrelio

import java.io.EOFException
import okio.BufferedSource
import okhttp3.Headers
import okhttp3.internal.addHeaderLenient

class HeadersReader(val source: BufferedSource) {
  /**
   * Limit of 256 * 1024 = 262,144 characters for the whole header block. readUtf8LineStrict throws
   * EOFException when no newline appears within what remains.
   */
  var remaining = 256 * 1024L

  // Reads lines until an empty one, counting their length against the remaining limit
  @Throws(EOFException::class)
  fun readHeaders(): Headers {
    val headers = Headers.Builder()
    while (true) {
      val line = source.readUtf8LineStrict(remaining)
      remaining -= line.length
      if (line.length == 0) break
      addHeaderLenient(headers, line)
    }
    return headers.build()
  }
}

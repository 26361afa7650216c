package net.selrelio

import java.io.EOFException
import je.k_2
import ud.w_2

class HeadersReader(val source: k_2) {
  var remaining = 256 * 1024L

  // Reads lines until an empty one, counting their length against the remaining limit
  @Throws(EOFException::class)
  fun readHeaders(): w_2 {
    val headers = w_2.a_2()
    while (true) {
      val line = source.D(remaining)
      remaining -= line.length
      if (line.length == 0) break
      headers.b(line)
    }
    return headers.d()
  }
}

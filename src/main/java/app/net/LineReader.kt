/*
 * Yields lines first from the queue and then from the reader, trimming reader lines and skipping
 * blank ones. hasNext buffers one line in pendingLine, and next hands it out and clears it.
 */
package app.net

import java.io.BufferedReader
import java.util.Queue

class LineReader(
    val pendingLines: Queue<String>,
    val reader: BufferedReader
) {
    var pendingLine: String? = null

    fun hasNext(): Boolean {
        if (pendingLine != null) return true

        if (pendingLines.isNotEmpty()) {
            pendingLine = pendingLines.poll()!!
            return true
        }

        while (true) {
            val line = reader.readLine()
            pendingLine = line
            if (line == null) return false

            // Trimming removes every character up to the space code, control characters included.
            pendingLine = pendingLine!!.trim { it <= ' ' }
            if (pendingLine!!.isNotEmpty()) return true
        }
    }

    fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        val value = pendingLine!!
        pendingLine = null
        return value
    }
}

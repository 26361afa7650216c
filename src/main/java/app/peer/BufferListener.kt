/*
 * Receives control text and byte buffers for a keyed channel, with a flag marking a transfer's
 * last buffer.
 */
package app.peer

import java.nio.ByteBuffer

interface BufferListener {

    fun onControlMessage(message: String)

    val channelKey: String
    fun onBuffer(buffer: ByteBuffer, isComplete: Boolean)
}

package p2p

import app.peer.BufferListener
import java.nio.ByteBuffer

/**
 * A buffer listener that also takes the buffers received before it was added.
 */
interface ListenerImpl : BufferListener {
    fun onBuffers(buffers: List<ByteBuffer>)
}

package p2p

import android.os.Handler
import android.os.Looper
import java.nio.ByteBuffer

object PeerHelper {

    const val PIECE_SIZE = 64000

    val defaultIceServers: List<String> = listOf(
        "stun:stun.l.google.com:19302",
        "stun:global.stun.twilio.com:3478"
    )

    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // Cuts the data into 64000-byte pieces, the last one holding the rest
    fun splitIntoPieces(data: ByteArray): List<ByteBuffer> {
        val pieces = ArrayList<ByteBuffer>()
        var offset = 0
        while (offset < data.size) {
            val length = minOf(PIECE_SIZE, data.size - offset)
            pieces.add(ByteBuffer.wrap(data, offset, length).slice())
            offset += length
        }
        return pieces
    }
}

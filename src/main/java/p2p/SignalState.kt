package p2p

import app.log.Log2
import app.peer.PeerChannel
import org.webrtc.DataChannel
import org.webrtc.PeerConnection

/**
 * The WebRTC data channel of one peer connection. Peers are not rebuilt (WebRTC is a
 * stand-in): no connection is opened, so the channel stays unconnected until disposed.
 */
class SignalState(
    val channelId: String,
    val initiator: Boolean,
    val peerChannel: PeerChannel,
    val trickle: Boolean,
    val configuration: PeerConnection.RTCConfiguration
) {
    @Volatile
    var isConnected: Boolean = false

    @Volatile
    var dataChannel: DataChannel? = null

    // called once the data channel's buffer has drained again
    var onBufferDrained: ((Boolean) -> Unit)? = null

    fun isBufferFull(): Boolean {
        val channel = dataChannel ?: return false
        return channel.bufferedAmount() >= MAX_BUFFERED_AMOUNT
    }

    fun dispose() {
        Log2.info("dispose datachannel $channelId")
        isConnected = false
        dataChannel = null
        onBufferDrained = null
    }

    companion object {
        const val MAX_BUFFERED_AMOUNT = 2 * 1024 * 1024L
    }
}

/*
 * Receives text messages and binary payloads tagged with the sending peer's id.
 */
package app.peer

interface PeerEventListener {
    fun onTextMessage(message: String)

    fun onBinaryMessage(data: ByteArray, peerId: String)
}

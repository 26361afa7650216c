package app.signal

import com.google.gson.JsonObject

/**
 * Callbacks delivered to the consumer (P2pChannel).
 */
interface SignalCallback {
    /**
     * A signal message has arrived.
     */
    fun onMessage(message: JsonObject, transactionId: String?)

    /**
     * Called once the signal connection is up.
     */
    fun onConnected()

    /**
     * Called when the signal connection drops.
     */
    fun onDisconnected()
}

package app.signal

import ca.o_2

/**
 * Callbacks delivered to the consumer (P2pChannel).
 */
interface SignalCallback {
    /**
     * A signal message has arrived.
     */
    fun onMessage(message: o_2, transactionId: String?)

    fun onConnected()

    fun onDisconnected()
}

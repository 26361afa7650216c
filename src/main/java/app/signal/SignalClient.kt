package app.signal

import ca.o_2

/**
 * Signal client.
 */
interface SignalClient {

    fun connect()

    fun close()

    fun reconnect()

    /** Register (or clear) the callback receiver. */
    fun setCallback(callback: SignalCallback?)

    val isOpen: Boolean
    val isClosed: Boolean

    fun clear()

    fun sendSignal(
        toPeerId: String,
        data: o_2,
        transactionId: String?,
    )

    fun sendReject(
        toPeerId: String,
        reason: String?,
        fatal: Boolean,
        transactionId: String?,
    )
}

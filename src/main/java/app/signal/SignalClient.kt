/*
 * Contract for a signalling connection: lifecycle calls, a single callback receiver for events,
 * and outgoing signal or reject messages addressed by peer id.
 */
package app.signal

import com.google.gson.JsonObject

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
        data: JsonObject,
        transactionId: String?,
    )

    fun sendReject(
        toPeerId: String,
        reason: String?,
        fatal: Boolean,
        transactionId: String?,
    )
}

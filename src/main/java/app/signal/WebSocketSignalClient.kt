package app.signal

import app.log.Log2
import app.net.GsonHolder
import app.net.HttpClientFactory
import app.net.getString
import com.google.gson.JsonObject
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Signal client over a WebSocket to the signalling server: messages are JSON objects with an `action`
 * ("signal", "reject"), the peer they go to (`to_peer_id`) or come from (`from_peer_id`) and their `data`.
 */
class WebSocketSignalClient(val url: String) : WebSocketListener(), SignalClient {

    @Volatile
    private var callback: SignalCallback? = null

    @Volatile
    private var socket: WebSocket? = null

    @Volatile
    private var open = false

    @Volatile
    private var closed = false

    override val isOpen: Boolean get() = open
    override val isClosed: Boolean get() = closed

    override fun connect() {
        closed = false
        socket = HttpClientFactory.instance.client.newWebSocket(Request.Builder().url(url).build(), this)
    }

    override fun close() {
        closed = true
        open = false
        socket?.close(1000, null)
    }

    override fun reconnect() {
        val old = socket
        socket = null
        old?.cancel()
        connect()
    }

    override fun setCallback(callback: SignalCallback?) {
        this.callback = callback
    }

    override fun clear() {
        callback = null
    }

    override fun sendSignal(toPeerId: String, data: JsonObject, transactionId: String?) {
        send(JsonObject().apply {
            addProperty("action", "signal")
            addProperty("to_peer_id", toPeerId)
            add("data", data)
            transactionId?.let { addProperty("transaction_id", it) }
        })
    }

    override fun sendReject(toPeerId: String, reason: String?, fatal: Boolean, transactionId: String?) {
        send(JsonObject().apply {
            addProperty("action", "reject")
            addProperty("to_peer_id", toPeerId)
            addProperty("reason", reason)
            addProperty("fatal", fatal)
            transactionId?.let { addProperty("transaction_id", it) }
        })
    }

    private fun send(message: JsonObject) {
        if (open) socket?.send(message.toString())
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        open = true
        Log2.info("signal connected")
        callback?.onConnected()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val message = GsonHolder.fromJson(text) as JsonObject? ?: return
        callback?.onMessage(message, message.getString("transaction_id"))
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        if (webSocket !== socket) return
        open = false
        if (!closed) callback?.onDisconnected()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        if (webSocket !== socket) return
        open = false
        Log2.warn("signal failed: " + t.message)
        if (!closed) callback?.onDisconnected()
    }
}

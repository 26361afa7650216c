package app.peer2

import android.os.Handler
import android.os.Looper
import app.log.Log2
import app.net.HttpClientFactory
import app.net.getArray
import app.net.getObject
import app.net.getString
import app.net.toJson
import app.peer.PeerChannel
import app.peer.PeerConfig
import app.peer.Peerable
import app.peer.PlayerEventListener
import app.signal.SignalClient
import app.signal.WebSocketSignalClient
import app.prefs.AppPrefs
import com.google.gson.JsonObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The tracker channel of one stream: announces this player to the tracker, takes the peers
 * it offers and keeps the peer channels; the signal client connects it to the signalling server.
 * WebRTC peers are stand-ins, so peer channels never connect and every segment is loaded over HTTP.
 */
class P2pChannel(
    val appId: String,
    val trackerUrl: String,
    val config: PeerConfig,
    val listener: PlayerEventListener?,
    val natType: String,
    val videoIdChanged: Boolean,
    val inBackground: Boolean
) : Peerable {

    @Volatile
    var peerId: String? = null
    val peers: MutableMap<String, PeerChannel> = ConcurrentHashMap()
    val pendingPeers: MutableList<Peer> = CopyOnWriteArrayList()

    @Volatile
    var signalClient: SignalClient? = null

    @Volatile
    var reporting: Boolean = false

    @Volatile
    var connected: Boolean = false

    // Announces this player to the tracker; the answer gives this peer its id
    fun requestChannel() {
        val body = LinkedHashMap<String, Any?>()
        body["app_id"] = appId
        body["nat_type"] = natType
        body["background"] = inBackground
        val request = Request.Builder().url("$trackerUrl/channel")
            .post((toJson(body) ?: "{}").toRequestBody(SignalConfig.JSON_MEDIA_TYPE)).build()
        HttpClientFactory.instance.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log2.warn("channel request failed: " + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                val json = response.body?.string()?.let { app.net.GsonHolder.fromJson(it) as JsonObject? }
                response.close()
                val data = json?.getObject("data") ?: return
                peerId = data.getString("id")
                Log2.info("peerId $peerId")
                val signalUrl = AppPrefs.prefs?.getString("p2p_signal_url", null) ?: SignalConfig.DECODED_VALUE
                signalClient = WebSocketSignalClient("$signalUrl?id=$peerId").apply {
                    setCallback(SignalEventHandler(this@P2pChannel))
                    connect()
                }
                requestPeers()
            }
        })
    }

    fun requestPeers() {
        val id = peerId ?: return
        val request = Request.Builder().url("$trackerUrl/channel/$id/peers").build()
        HttpClientFactory.instance.client.newCall(request).enqueue(PeersResponseCallback(this))
    }

    fun handlePeersResponse(response: JsonObject) {
        val data = response.getObject("data")
        for (element in data.getArray("peers")) {
            val id = (element as? JsonObject)?.getString("id") ?: continue
            if (id != peerId && !peers.containsKey(id)) {
                pendingPeers.add(Peer(id))
            }
        }
        Log2.info("got ${pendingPeers.size} peers from tracker")
        if (signalClient?.isOpen == true) connectPendingPeers()
    }

    fun onSignalConnected() {
        connected = true
        listener?.onPlayingChanged(true)
        connectPendingPeers()
    }

    fun schedulePeerMonitor() {
        connected = false
        listener?.onPlayingChanged(false)
        mainHandler.postDelayed({ if (!connected) signalClient?.reconnect() }, 30000)
    }

    fun connectPendingPeers() {
        val localId = peerId ?: return
        while (pendingPeers.isNotEmpty() && peers.size < config.maxConnections) {
            val peer = pendingPeers.removeAt(0)
            val remoteId = peer.id ?: continue
            peers[remoteId] = PeerChannel(localId, remoteId, true, config, this, true, remoteId, null, peer.intermediator)
        }
        listener?.onTrackListChanged(ArrayList(peers.keys))
    }

    fun onReceiveSignal(fromPeerId: String, data: JsonObject, intermediator: String?, transactionId: String?) {
        val localId = peerId ?: return
        if (!peers.containsKey(fromPeerId)) {
            if (peers.size >= config.maxConnections) {
                signalClient?.sendReject(fromPeerId, "peers are full", false, transactionId)
                return
            }
            peers[fromPeerId] = PeerChannel(localId, fromPeerId, false, config, this, false, fromPeerId, null, intermediator)
        }
        Log2.debug("signal from $fromPeerId: ${data.size()} fields")
    }

    fun onSignalRejected(peerId: String, reason: String?, fatal: Boolean) {
        Log2.warn("peer $peerId rejected: $reason")
        peers.remove(peerId)?.close()
        if (fatal) signalClient?.close()
    }

    companion object {
        @JvmStatic
        val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

        @Volatile
        @JvmStatic
        var geoInfo: JsonObject? = null
    }
}

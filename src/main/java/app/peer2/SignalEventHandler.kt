/*
 * Adapts signal-connection events to P2pChannel: connection changes are posted to the main
 * handler, and incoming messages are routed by their action field.
 */
package app.peer2

import app.net.getBoolean
import app.net.getObject
import app.net.getString
import app.signal.SignalCallback
import com.google.gson.JsonObject

class SignalEventHandler(val client: P2pChannel) : SignalCallback {
        override fun onConnected() {
            P2pChannel.mainHandler.post { client.onSignalConnected() }
        }


        /**
         * Marks the client as reporting and schedules peer monitoring on the main thread, while
         * connectPendingPeers runs directly on the calling thread.
         */
        override fun onDisconnected() {
            client.reporting = true
            P2pChannel.mainHandler.post { client.schedulePeerMonitor() }
            client.connectPendingPeers()
        }

        override fun onMessage(message: JsonObject, transactionId: String?) {
            val action = message.getString("action")
            val fromPeerId = message.getString("from_peer_id")
            // Messages without from_peer_id are dropped, as are actions other than signal and
            // reject.
            if (fromPeerId != null) {
                when {
                    action == "signal" -> {
                        client.onReceiveSignal(fromPeerId, message.getObject("data"), null, transactionId)
                    }
                    action == "reject" -> client.onSignalRejected(fromPeerId, message.getString("reason"), message.getBoolean("fatal"))
                }
            }      }

    }

package p2p

import app.peer.PeerChannel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The peers a channel has been offered by.
 */
class PeerList {
    val peers: MutableList<PeerChannel> = CopyOnWriteArrayList()
}

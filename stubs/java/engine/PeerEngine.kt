// Stand-in for the CDNBye / SwarmCloud P2P engine (com.cdnbye.sdk.P2pEngine, `sa.c_2` in the decompile; not served):
// peers are not rebuilt, every stream plays from its own URL.
package engine

import android.content.Context
import app.log.Log2
import app.peer.PeerConfig
import app.peer.PlayerEventListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The P2P streaming engine (the CDNBye P2pEngine). Peers are not rebuilt: the engine keeps its
 * configuration and statistics listeners and plays every stream from its own URL over HTTP.
 */
class PeerEngine private constructor(val context: Context, var config: PeerConfig?) {

    val statsListeners: MutableList<PlayerEventListener> = CopyOnWriteArrayList()

    fun addP2pStatisticsListener(listener: PlayerEventListener) {
        statsListeners.add(listener)
        config?.listener = listener
    }

    // The URL the player should open for the stream; without peers it is the stream URL itself
    fun parseStreamUrl(url: String, videoId: String): String {
        Log2.info("parseStreamUrl $videoId")
        return url
    }

    companion object {
        @Volatile
        @JvmStatic
        var instance: PeerEngine? = null

        @JvmStatic
        fun builder(context: Context, config: PeerConfig): PeerEngine {
            return synchronized(this) {
                PeerEngine(context.applicationContext, config).also { instance = it }
            }
        }

        @JvmStatic
        fun build(): PeerEngine? = instance
    }
}

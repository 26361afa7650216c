package network

import android.content.Context
import app.peer.PeerConfig
import engine.PeerEngine

/**
 * The application's P2P client: set up once with its configuration when the
 * application starts; it starts the engine (engine.PeerEngine) with the same configuration.
 */
class PeerClient private constructor(val context: Context, val config: PeerConfig) {

    companion object {
        @Volatile
        private var instance: PeerClient? = null

        @JvmStatic
        fun init(context: Context, config: PeerConfig): PeerClient {
            return synchronized(this) {
                instance ?: PeerClient(context.applicationContext, config).also {
                    instance = it
                    PeerEngine.builder(context, config)
                }
            }
        }

        @JvmStatic
        fun getInstance(): PeerClient? = instance
    }
}

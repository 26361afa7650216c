package network

import android.content.Context
import app.peer.PeerConfig

/**
 * The application's P2P client: set up once with its configuration when the
 * application starts (the engine itself is engine.PeerEngine).
 */
class PeerClient private constructor(val context: Context, val config: PeerConfig) {

    companion object {
        @Volatile
        private var instance: PeerClient? = null

        @JvmStatic
        fun init(context: Context, config: PeerConfig): PeerClient {
            return synchronized(this) {
                instance ?: PeerClient(context.applicationContext, config).also { instance = it }
            }
        }

        @JvmStatic
        fun getInstance(): PeerClient? = instance
    }
}

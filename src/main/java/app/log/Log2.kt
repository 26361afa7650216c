package app.log

import com.orhanobut.logger.Logger

/**
 * Log calls of the P2P engine, sent to the Logger that [Debug.setup] configures.
 */
object Log2 {

    @JvmStatic
    fun debug(message: String) {
        Logger.d(message)
    }

    @JvmStatic
    fun info(message: String) {
        Logger.i(message)
    }

    @JvmStatic
    fun warn(message: String) {
        Logger.w(message)
    }

    @JvmStatic
    fun error(message: String) {
        Logger.e(message)
    }
}

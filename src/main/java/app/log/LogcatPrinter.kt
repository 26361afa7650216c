/*
 * A Logcat output strategy that drops messages below minLevel or below 3, and that uses P2P when
 * the tag is null.
 */
package app.log

import android.util.Log
import com.orhanobut.logger.LogStrategy

class LogcatPrinter(
    val minLevel: Int,
) : LogStrategy {

    override fun log(level: Int, tag: String?, message: String) {
        val tag: String = tag ?: "P2P"
        if (level < minLevel) return
        if (level >= 3) {
            Log.println(level, tag, message)
        }
    }

}

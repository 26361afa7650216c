package app.log

import android.util.Log
import ka.d_2

class LogcatPrinter(
    val minLevel: Int,
) : d_2 {

    override fun a(level: Int, tag: String?, message: String) {
        val tag: String = tag ?: "P2P"
        if (level < minLevel) return
        if (level >= 3) {
            Log.println(level, tag, message)
        }
    }

}

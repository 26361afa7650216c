package app.util

import android.util.Log

/** Reports an exception caught in the data layer (BaseRepository, profile update) to the log. */
object ExceptionReporter {
    @JvmStatic
    fun report(e: Throwable, where: String) {
        Log.e("ExceptionReporter", where, e)
    }
}

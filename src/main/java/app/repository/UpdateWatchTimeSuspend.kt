/*
 * Sets the watch time for one stream and the current stored user in the recent-watch table on the
 * IO dispatcher. It returns the number of rows updated, or -1 on failure.
 */
package app.repository

import android.content.ContentValues
import app.prefs.AppPrefs
import app.ui.click.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppRepository.updateWatchTime(streamId: String, watchTime: Long,
): Int = withContext(Dispatchers.IO){
    var number = -1
    recentWatchDatabase.database = recentWatchDatabase.writableDatabase
    try {
        val contentValues = ContentValues()
        contentValues.put("watchtime", watchTime)
        // Only rows matching both the stream id and the user id change, and a null database gives
        // -1.
        number = recentWatchDatabase.database?.update(
            "table_recent_watches",
            contentValues,
            "stream_id=? AND userid=?",
            arrayOf(streamId, AppPrefs.prefs?.getString("userId", "-1") ?: "-1")
        ) ?: -1
    } catch (e: Exception) {
        e.printStackTrace()
        ErrorLogger.log(recentWatchDatabase, "${e.cause}")
    }finally {
        // Logs the result on every path, so a failure is recorded as -1.
        ErrorLogger.log(
            recentWatchDatabase,
            "Update recent watch Time in Recent watch table result->$number"
        )
    }
    return@withContext number

}

/*
 * Counts the recent-watch rows stored for the current user and one stream type. It runs a
 * parameterized select on the repository's recent-watch database and reads the cursor's row count.
 * Any query failure is logged and yields zero.
 */
package app.repository

import android.database.Cursor
import app.prefs.AppPrefs
import app.ui.click.logError

class AppCountRecentWatchItemsContinuation(
    private val repository: AppRepository,
    private val streamType: String
) {
    suspend fun countRecentWatchItems(): Int {
        var count = 0
        repository.recentWatchDatabase.run {
            database = writableDatabase
            val selectQuery = "SELECT" +
                    " *FROM table_recent_watches" +
                    " WHERE userid=?" +
                    " AND stream_type=?"
            // The user id comes from the "userId" preference and falls back to "-1" when prefs or
            // the key are missing, so both placeholders always get a value.
            val selectionArgs = arrayOf(AppPrefs.prefs?.getString("userId", "-1") ?: "-1", streamType)
            var cursor: Cursor? = null
            try {
                cursor = database?.rawQuery(selectQuery, selectionArgs)
                cursor?.moveToFirst()
                // The value is the size of the whole result set, not the cursor position, and a
                // null database or cursor gives 0.
                count = cursor?.count ?: 0
            } catch (ex: Exception) {
                ex.printStackTrace()
                logError("${ex.cause}")
            } finally {
                cursor?.close()
            }
        }
        return count
    }
}

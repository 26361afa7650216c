/*
 * Coroutine step that sets the watch time of one episode in table_series_recent_watch for the user
 * id kept in AppPrefs. It returns how many rows changed, or -1 on an error or when no database is
 * available.
 */
package app.repository

import android.content.ContentValues
import app.ui.click.logError
import kotlinx.coroutines.CoroutineScope
import app.prefs.AppPrefs

class UpdateEpisodeWatchTimeContinuation(
    val repository: AppRepository,
    val id: Int?,
    val time: Long
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        val recentWatchDatabase = repository.recentWatchDatabase
        var recentWatchesInsertCount = -1
        try {
            recentWatchDatabase.database = recentWatchDatabase.writableDatabase
            val cv = ContentValues()
            cv.put("watchtime", time)
            recentWatchDatabase.database?.let {
                // Falls back to "-1" when no user is stored
                val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
                recentWatchesInsertCount = it.update(
                    "table_series_recent_watch",
                    cv,
                    "episode_id=? AND userid=?",
                    arrayOf(id.toString(), userId)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            recentWatchDatabase.logError("${e.cause}")
            recentWatchesInsertCount = -1
        }
        return recentWatchesInsertCount
    }
}

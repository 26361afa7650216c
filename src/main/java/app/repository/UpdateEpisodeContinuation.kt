/*
 * Coroutine step that stores the current episode and season for a series in table_recent_watches,
 * limited to the user id kept in AppPrefs. It returns the number of rows the update changed, or -1
 * when it threw or no database was available.
 */
package app.repository

import android.content.ContentValues
import app.ui.click.logError
import kotlinx.coroutines.CoroutineScope
import app.prefs.AppPrefs

class UpdateEpisodeContinuation(
    val repo: AppRepository,
    val episodeId: Int?,
    val season: Int,
    val seriesId: String
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        val recentWatchDatabase = repo.recentWatchDatabase
        // This runs outside the try, so a failure to open the database propagates to the caller
        // instead of yielding -1.
        recentWatchDatabase.database = recentWatchDatabase.writableDatabase
        // -1 marks failure, while 0 means no row matched, for example a series this user never
        // watched.
        var recentWatchesUpdateCount = -1
        try {
            val cv = ContentValues()
            cv.put("episode_id", episodeId)
            cv.put("season", season)
            recentWatchDatabase.database?.let {
                // Falls back to "-1" when no user is stored
                val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
                recentWatchesUpdateCount = it.update(
                    "table_recent_watches",
                    cv,
                    "series_id=? AND userid=?",
                    arrayOf(seriesId, userId)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            recentWatchDatabase.logError("${e.cause}")
        } finally {
            recentWatchDatabase.logError("Update Episode in Recent watch table result->$recentWatchesUpdateCount")
        }
        return recentWatchesUpdateCount
    }
}

/*
 * Inserts one episode row into the series recent-watch table inside a transaction on the IO
 * dispatcher. The row is tagged with the stored user id, and the new row id is returned.
 */
package app.repository

import app.prefs.AppPrefs
import app.ui.click.ErrorLogger
import com.velbevel.devplayer.models.EpisodeSeasonModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppRepository.addRecentWatchEpisode(episodeSeasonModel: EpisodeSeasonModel): Long = withContext(Dispatchers.IO){
    // Stays -1 when the database is null or an exception is thrown before the insert returns.
    var result = -1L
    recentWatchDatabase.database = recentWatchDatabase.writableDatabase
    recentWatchDatabase.database?.beginTransaction()

    try {
        val values = with(recentWatchDatabase) { episodeSeasonModel.episodeToValues(
            AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
        ) }
        recentWatchDatabase.database?.let {
            result = it.insert("table_series_recent_watch", null, values)
        }
        recentWatchDatabase.database?.setTransactionSuccessful()
    }catch (e: Exception) {
        e.printStackTrace()
        ErrorLogger.log(
            recentWatchDatabase,
            """
                ${e.cause}
                """.trimIndent()
        )
    } finally {
        // Runs on success and failure alike, so the transaction begun above is not left open.
        recentWatchDatabase.endTransactionIfOpen()
    }
    return@withContext result


}

/*
 * Restores recent series-watch entries from a backup JSON array. Gson turns each element into an
 * EpisodeSeasonModel, and elements that fail to parse are dropped. If any entries remain, each one
 * is inserted into table_series_recent_watch through the recent-watch database's writable handle.
 * Insert exceptions are logged, and endTransactionIfOpen is called afterward in every case.
 */
package app.repository

import android.util.Log
import app.ui.click.ErrorLogger
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.google.gson.Gson
import org.json.JSONArray

class RecentSeriesRestoreContinuation(private val repository: BackUpRepository, private val jsonArray: JSONArray?) {
    fun invokeSuspend() {
        // Evaluates to null for a null or empty array, so no database handle is opened below.
        val allRecentSeriesWatches = if (jsonArray != null && jsonArray.length() > 0) {
            val gson = Gson()
            Log.i("BackupManager", "Recent Series Watch->$jsonArray")
            val list = ArrayList<EpisodeSeasonModel>()
            for (index in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(index)
                // Entries that cannot be parsed are skipped
                val series: EpisodeSeasonModel? = try {
                    val parsed: EpisodeSeasonModel =
                        gson.fromJson(jsonObject.toString(), EpisodeSeasonModel::class.java)
                    parsed
                } catch (e: Exception) {
                    null
                }
                if (series != null) {
                    list.add(series)
                }
            }
            list
        } else null

        if (!allRecentSeriesWatches.isNullOrEmpty()) {
            val db = repository.recentWatchDatabase
            // The insert loop reads the handle from this field, so it is assigned first.
            db.database = db.writableDatabase
            try {
                for (item in allRecentSeriesWatches) {
                    val contentValues = with(db) { item.episodeToValues(item.userId) }
                    db.database?.insert("table_series_recent_watch", null, contentValues)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorLogger.log(db, e.cause.toString())
            } finally {
                // Runs even when an insert throws.
                db.endTransactionIfOpen()
            }
        }
    }
}

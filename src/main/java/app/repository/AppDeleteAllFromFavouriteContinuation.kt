/*
 * Removes every row of one stream type that belongs to the current user from the table that
 * QueryBuilder maps from the given type, and reports whether anything was deleted.
 */
package app.repository

import app.prefs.AppPrefs
import prefs.QueryBuilder
import app.ui.click.logError

class AppDeleteAllFromFavouriteContinuation(
    private val repository: AppRepository,
    private val streamType: String,
    private val type: String,
) {
    suspend fun deleteAllFromFavourite(): Boolean {
        var delete = false
        repository.streamDatabase.run {
            try {
                database = writableDatabase
                val value1 = QueryBuilder.getTableName(type)
                // delete returns the number of affected rows, and a null database counts as 0.
                val i = database?.delete(
                    value1,
                    "stream_type=?" +
                            " AND userid=?",
                    arrayOf(streamType, AppPrefs.prefs?.getString("userId", "-1") ?: "-1")
                ) ?: 0
                // If nothing matched, the result stays false, the same as when an exception is
                // caught.
                if (i > 0)
                    delete = true
            } catch (e: Exception) {
                e.printStackTrace()
                logError("${e.cause}")
            }
        }
        return delete
    }
}

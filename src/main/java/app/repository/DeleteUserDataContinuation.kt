/*
 * Coroutine step that removes what is held for one user id: the multi_users row, recent watches,
 * favorites, playlist categories and playlist streams. Each database stage catches and logs its
 * own errors, so a failure in the profile delete does not stop the later deletes.
 */
package app.repository

import android.util.Log
import app.ui.click.logError
import kotlinx.coroutines.CoroutineScope

class DeleteUserDataContinuation(
    val repository: LogRepositoryImp,
    val userId: String
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val multiUserDb = repository.multiUserDb
        try {
            val db = multiUserDb.writableDatabase
            multiUserDb.database = db
            db?.delete("multi_users", "userid=?", arrayOf(userId))
        } catch (e: Exception) {
            Log.e("MultiUserDatabase", "removeProfile()->$e")
            multiUserDb.logError("${e.cause}")
        }
        repository.recentDatabase.clearRecentWatches("all", userId)
        val streamDatabase = repository.streamDatabase
        // Stays false when no playlist stream rows matched or a delete threw, even if other rows
        // were removed. For example, a user with favorites but no playlist streams yields false.
        var deleted = false
        try {
            val db = streamDatabase.writableDatabase
            streamDatabase.database = db
            db?.delete("table_favorite", "userid = ?", arrayOf(userId))
            streamDatabase.database?.delete("table_playlist_categories", "userid = ?", arrayOf(userId))
            // Success is judged by the playlist streams delete only
            if ((streamDatabase.database?.delete("table_playlist_stream", "userid = ?", arrayOf(userId)) ?: 0) > 0) {
                deleted = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            streamDatabase.logError("${e.cause}")
        }
        return deleted
    }
}

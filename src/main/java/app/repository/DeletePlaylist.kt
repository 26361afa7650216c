/*
 * Deletes one playlist category and its streams for the current user, and returns how many stream
 * rows were removed.
 */
package app.repository

import app.prefs.AppPrefs

class DeletePlaylist(private val appRepository: AppRepository, private val categoryId: String) {
    suspend operator fun invoke(): Int {
        val streamDatabase = appRepository.streamDatabase
        val id = categoryId
        // Falls back to "-1" when there are no preferences or no stored user id.
        val userId = (AppPrefs.prefs?.getString("userId", "-1") ?: "-1")
        val writableDatabase = streamDatabase.writableDatabase
        streamDatabase.database = writableDatabase
        var count: Int? = null
        try {
            writableDatabase?.delete("table_playlist_categories", "category_id=? AND userid=?", arrayOf(id, userId))
            val database = streamDatabase.database
            count = database?.delete(
                "table_playlist_stream", "playlist_category_id=? AND userid=?", arrayOf(id, userId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returns zero when a delete threw or no database handle was available; deleted category
        // rows are not counted.
        return count ?: 0
    }
}

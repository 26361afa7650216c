/*
 * Deletes table_audio_video rows whose id matches, on the IO dispatcher. It returns true when at
 * least one row was removed and false when none matched or an exception occurred.
 */
package app.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteWatchTimeSuspend(
    private val repo: CategoryRepository,
    private val id: String
) {

    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        var flag = false
        try {
            val db = repo.dbHelper.writableDatabase
            if (db.delete("table_audio_video", "id=?", arrayOf(id)) > 0) {
                flag = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        flag
    }
}

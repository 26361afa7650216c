/*
 * Inserts one file's record into table_audio_video on the IO dispatcher, with id, name, duration,
 * path, type, watch time and folder name. It returns true only when the insert reports a row.
 */
package app.repo

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.velbevel.ndplayer.models.FileModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddAudioVideoSuspend(
    private val repo: CategoryRepository,
    private val model: FileModel
) {

    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        var flag = false
        try {
            val db: SQLiteDatabase = repo.dbHelper.writableDatabase
            val values = ContentValues().apply {
                put("id", model.id)
                put("name", model.name)
                put("duration", model.duration)
                put("path", model.path)
                put("type", model.type)
                put("watchtime", model.watchTime)
                put("foldername", model.folderName)
            }
            // SQLiteDatabase.insert returns -1 on failure, for example a constraint conflict.
            // Thrown exceptions are logged and also give false.
            if (db.insert("table_audio_video", null, values) > 0) {
                flag = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("VideoDatabase", "exception$e")
        }
        flag
    }
}

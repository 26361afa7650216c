/*
 * Looks up one user by id in the multi_users table on the IO dispatcher and maps the first
 * matching row to a model. It returns null when no row matches or the query throws.
 */
package app.repository

import android.database.Cursor
import android.util.Log
import app.ui.click.ErrorLogger
import com.velbevel.devplayer.models.MultiUserDBModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LogRepositoryImp.getUser(
    id: String,
): MultiUserDBModel? = withContext(Dispatchers.IO) {
    val database1 = multiUserDb
    val writableDatabase = database1.writableDatabase
    var query: String = "SELECT *FROM multi_users WHERE userid=?"
    Log.i("query", "MultiUser $query")
    var db: Cursor? = null
    try {
        db = writableDatabase?.rawQuery(query, arrayOf(id))
        if (db != null && db.moveToFirst()) {
           return@withContext database1.cursorToUser(db)

        }
    } catch (ex: Exception) {
        ex.printStackTrace()
        ErrorLogger.log(database1, "${ex.cause}")
    }finally {
        // Closes the cursor on every exit, including the early return.
        db?.close()
    }
    return@withContext null
}

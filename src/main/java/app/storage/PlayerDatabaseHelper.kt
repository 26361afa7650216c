/*
 * Opens a versioned SQLite database and creates two tables that share one all-TEXT schema, then
 * answers whether an id is stored in the audio/video table.
 */
package app.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Holds the SQLite table definitions and raw SQL operations.
 */
class PlayerDatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableSql(TABLE_AUDIO_VIDEO))
        db.execSQL(createTableSql(TABLE_LAST_TIME_VIDEO))
    }

    /**
     * Both tables come from this one builder, so a column change applies to each; IF NOT EXISTS
     * keeps a repeated call harmless, and with no key constraint, duplicate ids can be stored.
     */
    fun createTableSql(tableName: String): String =
        "CREATE TABLE IF NOT EXISTS $tableName (" +
            "id TEXT ," +
            "name TEXT ," +
            "duration TEXT ," +
            "path TEXT ," +
            "file TEXT ," +
            "type TEXT ," +
            "watchtime TEXT ," +
            "foldername TEXT )"

    /**
     * Leaves existing tables as they are, so raising DATABASE_VERSION changes no stored schema.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // no-op
    }

    /**
     * Binds id as a query argument; any matching row yields true, and any exception is printed and
     * reported as false.
     */
    fun isVideoSaved(id: String): Boolean {
        val db = readableDatabase
        val sql = "SELECT *FROM $TABLE_AUDIO_VIDEO WHERE id=?"
        return try {
            val cursor = db.rawQuery(sql, arrayOf(id))
            val saved = cursor.count > 0
            cursor.close()
            saved
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "ndplayerdatabase.db"
        private const val TABLE_AUDIO_VIDEO = "table_audio_video"
        private const val TABLE_LAST_TIME_VIDEO = "table_last_time_play_video"
    }
}

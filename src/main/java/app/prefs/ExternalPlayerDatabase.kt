/*
 * Keeps a list of external player apps in an SQLite table keyed by package name.
 * insertExternalPlayer adds a name and package, hasExternalPlayer counts the rows for a package,
 * and getExternalPlayers reads every row back as model objects. Each call reopens the helper's
 * database and stores it in database, and failures are printed or swallowed rather than thrown.
 */
package app.prefs

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.velbevel.devplayer.models.ExternalPlayerModelClass

class ExternalPlayerDatabase(context: Context?) :
    SQLiteOpenHelper(context, "externalplayerdatabases.db", null, 3) {
    var createTableSql = "CREATE TABLE IF NOT EXISTS table_external_player" +
            "(id INTEGER,appname TEXT,packagename TEXT PRIMARY KEY,appicon TEXT,user_id_referred TEXT" +
            ")"
    var database: SQLiteDatabase? = null

    /**
     * Only appname and packagename are written, so id, appicon and user_id_referred stay NULL. A
     * repeated package name conflicts with the primary key; insert then returns -1 without
     * throwing, and the first row is kept.
     */
    fun insertExternalPlayer(appname: String?, packagename: String?) {
        try {
            database = writableDatabase
            val contentValues = ContentValues()
            contentValues.put("appname", appname)
            contentValues.put("packagename", packagename)
            database?.insert("table_external_player",null, contentValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hasExternalPlayer(packagename: String?): Boolean {
        val sql = "SELECT COUNT(*) FROM table_external_player WHERE packagename=?"
        var isPresent = false
        try {
            database = writableDatabase
            // A null packagename becomes the text "null" through toString, so it only matches a
            // row stored with that literal name.
            if (DatabaseUtils.longForQuery(database, sql, arrayOf(packagename.toString())).toInt() > 0) isPresent = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return isPresent
    }


    fun getExternalPlayers(): java.util.ArrayList<ExternalPlayerModelClass> {
        val arrayList = java.util.ArrayList<ExternalPlayerModelClass>()
        val selectQuery = "SELECT * FROM table_external_player"
        Log.i("query", "External Player $selectQuery")
        var cursor: Cursor? = null
        try {
            database = readableDatabase
            cursor = database?.rawQuery(selectQuery, null)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val e = ExternalPlayerModelClass()
                    e.appName = cursor.getString(cursor.getColumnIndex("appname"))
                    e.packageName = cursor.getString(cursor.getColumnIndex("packagename"))
                    // Rows whose name or package is empty are left out. Any exception stops the
                    // read, and the rows gathered so far are returned.
                    if (e.appName.isNotEmpty() && e.packageName.isNotEmpty()) {
                        arrayList.add(e)
                    }
                } while (cursor.moveToNext())
            }
        } catch (ignored: Exception) {
        } finally {
            cursor?.close()
        }
        return arrayList
    }


    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableSql)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

/*
 * Opens the EPG SQLite store at schema version 1, creating a single epg table of programme rows
 * keyed by an integer id. closeTransaction ends any transaction left open on the handle held in
 * database.
 */
package app.prefs

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteFullException
import android.database.sqlite.SQLiteOpenHelper

class EpgDatabase(context: Context) : SQLiteOpenHelper(context, "epgdatabase.db", null, 1) {
    val createTableSql = "CREATE TABLE IF NOT EXISTS epg(id_epg_auto INTEGER PRIMARY KEY,title TEXT,start TEXT,stop TEXT,description TEXT,channel_id TEXT)"
    var database: SQLiteDatabase? = null

    /**
     * Does nothing when database is null or no transaction is open. Ending a transaction that was
     * not marked successful rolls it back, and every failure, including OutOfMemoryError, is only
     * printed.
     */
    fun closeTransaction() {
        try {
            if (database!=null && database!!.inTransaction()){
                database!!.endTransaction()
            }
        }catch(e: SQLiteFullException){
            e.printStackTrace()
        }catch (e: SQLiteDatabaseLockedException) {
            e.printStackTrace()
        }catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableSql)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}

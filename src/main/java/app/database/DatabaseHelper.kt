package app.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.velbevel.devplayer.vpn.models.VpnModel

/**
 * The saved VPN profiles (table vpntable).
 */
class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    var db: SQLiteDatabase? = null

    var database: SQLiteDatabase?
        get() = db
        set(value) {
            db = value
        }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_VPN (id INTEGER PRIMARY KEY AUTOINCREMENT, filename TEXT, " +
                    "filepath TEXT, username TEXT, name TEXT, profilename TEXT, certificate_type TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_VPN")
        onCreate(db)
    }

    // Saves a profile: its file name (model.server) and file path (model.username)
    fun insertProfile(model: VpnModel): Long {
        val values = ContentValues()
        values.put("filename", model.server)
        values.put("filepath", model.username)
        values.put("username", model.password)
        values.put("name", model.config)
        values.put("profilename", model.name)
        values.put("certificate_type", model.flag)
        val writable = writableDatabase
        db = writable
        val id = writable.insert(TABLE_VPN, null, values)
        writable.close()
        return id
    }

    fun addVpn(model: VpnModel): Long = insertProfile(model)

    companion object {
        const val DATABASE_NAME = "vpn_db"
        const val DATABASE_VERSION = 1
        const val TABLE_VPN = "vpntable"
    }
}

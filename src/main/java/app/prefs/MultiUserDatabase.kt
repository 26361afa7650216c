/*
 * Stores saved login profiles in an SQLite table whose primary key is a random id from
 * generateUserId. insertUser writes a profile, and userExists and getUserId find one by matching
 * name, username, password, url and type together. getUsers reads every row through cursorToUser.
 * Each method obtains the writable database itself, so no call order is needed, and errors are
 * printed and passed to ErrorLogger instead of thrown.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteFullException
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import app.ui.click.ErrorLogger
import app.util.logout
import com.velbevel.devplayer.models.MultiUserDBModel
import java.util.Random
import java.util.UUID
import java.util.regex.Matcher
import java.util.regex.Pattern

class MultiUserDatabase(context: Context?) :
    SQLiteOpenHelper(context, "MultiUsers.db", null, 3) {
    var createTableSql =
        "CREATE TABLE IF NOT EXISTS multi_users(auto_id INTEGER ,name TEXT,username TEXT,password TEXT,type TEXT,image TEXT,userid TEXT PRIMARY KEY,url TEXT" +
                ")"
    var database: SQLiteDatabase? = null
    /**
     * Kept so that onUpgrade can hand it to logout after the table is rebuilt.
     */
    var context: Context? = context

    fun insertUser(us: MultiUserDBModel): Boolean {
        var isInserted = false
        try {
            database = writableDatabase
            val contentValues = ContentValues()
            contentValues.put("userid", generateUserId())
            contentValues.put("username", us.p1)
            contentValues.put("password", us.p2)
            contentValues.put("url", us.p3)
            contentValues.put("name", us.name)
            contentValues.put("type", us.type)
            // insert returns the new row id, or -1 on failure, and a null database gives 0. Only a
            // positive id therefore counts as inserted.
            val inserted = database?.insert("multi_users", null, contentValues) ?: 0L
            if (inserted > 0) {
                isInserted = true
            }
        }catch (e: SQLiteFullException){
            e.printStackTrace()
        }catch (e: Exception) {
            e.printStackTrace()
            // When e.cause is null, the text passed on is the string "null".
            ErrorLogger.logError(this@MultiUserDatabase, e.cause.toString())
        }
        return isInserted
    }

    @SuppressLint("Recycle")
    fun userExists(us: MultiUserDBModel): Boolean {
        var isPresent = false
        var cursor: Cursor? = null
        val query ="SELECT  * FROM multi_users WHERE username =? AND name =? AND password =? AND url =? AND type =?"
        Log.i("query"," "+query)
        try {
            database = writableDatabase
            // Every argument goes through toString, so a null field is searched for as the text
            // "null", and a row whose column holds SQL NULL never matches.
            cursor = database?.rawQuery(query, arrayOf(us.p1.toString(), us.name.toString(), us.p2.toString(), us.p3.toString(), us.type.toString()))
            val len = cursor?.count ?: 0
            if (len > 0) {
                isPresent = true
            }
        }catch (e: SQLException) {
            e.printStackTrace()
            ErrorLogger.logError(this@MultiUserDatabase, e.cause.toString())
        } finally {
            cursor?.close()
        }
        return isPresent
    }

    fun generateUserId(): String {
        // Example: a 36-character UUID with four dashes, plus a suffix from 0 to 99, gives 32 hex
        // digits followed by one or two decimal digits once the dashes are removed.
        val userid = UUID.randomUUID().toString() + Random().nextInt(100)
        return if (userid.contains("-")) {
            val pattern: Pattern = Pattern.compile("-")
            val matcher: Matcher = pattern.matcher(userid)
            matcher.replaceAll("")
        } else "" // a random UUID always contains dashes
    }

    fun getUsers(): java.util.ArrayList<MultiUserDBModel> {
        val userList = java.util.ArrayList<MultiUserDBModel>()
        var cursor: Cursor? = null
        val db = writableDatabase
        // The read runs inside a transaction. beginTransaction sits outside the try, so a failure
        // to open the database propagates to the caller.
        db?.beginTransaction()
        val selectQuery = "SELECT *FROM multi_users"
        Log.i("query","MultiUser $selectQuery")
        try {
            cursor = db?.rawQuery(selectQuery, null)
            if (cursor?.moveToFirst() == true) {
                do {
                    val user = cursorToUser(cursor)
                    userList.add(user)
                } while (cursor.moveToNext())
            }
            cursor?.close()
            // Marking success before the finally block's endTransaction commits the transaction.
            // On an exception it ends unmarked, and the partial list is still returned.
            db?.setTransactionSuccessful()
        } catch (e: SQLiteFullException) {
            e.printStackTrace()
            ErrorLogger.logError(this@MultiUserDatabase, e.cause.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this@MultiUserDatabase, e.cause.toString())
        } finally {
            cursor?.close()
            db?.endTransaction()
        }
        return userList
    }


    @SuppressLint("Recycle")
    fun getUserId(us: MultiUserDBModel): String {
        var userid ="-1"
        var cursor: Cursor? = null
        val query ="SELECT  * FROM multi_users WHERE  name =? AND username =? AND password =? AND url =? AND type =? LIMIT 1"
        Log.i("query"," "+query)
        try {
            database = writableDatabase
            // The arguments follow this query's own placeholder order, with name first, unlike
            // userExists.
            cursor = database?.rawQuery(query, arrayOf(us.name.toString(), us.p1.toString(), us.p2.toString(), us.p3.toString(), us.type.toString()))
            if (cursor?.moveToFirst() == true) {
                do {
                    userid = cursor.getString(cursor.getColumnIndex("userid"))
                } while (cursor.moveToNext())
            }
        }catch (e: Exception) {
            e.printStackTrace()
            // A failure returns the same "-1" used when no row matches, so callers cannot tell the
            // two cases apart.
            return "-1"
        } finally {
            cursor?.close()
        }
        return userid
    }


    /**
     * Maps username to p1, password to p2 and url to p3; auto_id and image are not read.
     * getColumnIndex gives -1 for a missing column, which makes getString throw, so the cursor
     * must come from multi_users.
     */
    fun cursorToUser(cursor: Cursor): MultiUserDBModel {
        val `object` = MultiUserDBModel()
        `object`.name = cursor.getString(cursor.getColumnIndex("name"))
        `object`.p1 = cursor.getString(cursor.getColumnIndex("username"))
        `object`.p2 = cursor.getString(cursor.getColumnIndex("password"))
        `object`.type = cursor.getString(cursor.getColumnIndex("type"))
        `object`.userid = cursor.getString(cursor.getColumnIndex("userid"))
        `object`.p3 = cursor.getString(cursor.getColumnIndex("url"))
        return `object`
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableSql)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        if (oldVersion < 3) {
            try {
                // Dropping the table deletes every saved profile before it is recreated empty.
                db.execSQL("DROP TABLE IF EXISTS multi_users")
                onCreate(db)
                logout(context)
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

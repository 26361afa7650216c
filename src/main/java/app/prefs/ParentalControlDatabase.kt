/*
 * Records which content categories parental control locks, and the parental control password, in
 * two SQLite tables. Rows are tagged with the current user id, read from AppPrefs under "userId"
 * with "-1" as fallback. insertCategory writes either a locked category or a password row;
 * isCategoryLocked and getCategories read categories back, and getPassword returns the stored
 * password. resetTables drops and recreates both tables, opening a database only when the database
 * field is still null, which lets onUpgrade pass in the database being upgraded.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.ui.click.ErrorLogger
import com.velbevel.devplayer.models.CategoryModel
import java.util.ArrayList

class ParentalControlDatabase(context: Context) : SQLiteOpenHelper(context,"parental_controls_databases.db",null,2) {
    var database: SQLiteDatabase? = null


    override fun onCreate(db: SQLiteDatabase?) {
        val createParentalControl = "CREATE TABLE IF NOT EXISTS table_parental_control" +
                "(id INTEGER PRIMARY KEY,userid TEXT ,category_id TEXT ,category_type TEXT ,category_name TEXT " +
                ")"
        db?.execSQL(createParentalControl)

        val createParentalControlPassword = "CREATE TABLE IF NOT EXISTS table_parental_controls_password" +
                "(id INTEGER PRIMARY KEY,userid TEXT ,password TEXT ,password_hint TEXT ,security_question TEXT ,security_answer TEXT " +
                ")"
        db?.execSQL(createParentalControlPassword)

    }

    /**
     * With isPassword true, only the model's description is stored, as the password. Otherwise the
     * category id, type and name go to the category table, and both kinds of row get the current
     * user id.
     */
    @SuppressLint("Recycle")
    fun insertCategory(
        categoryModel: CategoryModel,
        isPassword: Boolean
    ): Boolean {
        var isInsert = false
        val db = this.writableDatabase
        try {

            val cv = ContentValues()
            cv.put("userid", AppPrefs.prefs?.getString("userId","-1")?:"-1")

            if (isPassword) {
                cv.put("password", categoryModel.description)
            }else{
                cv.put("category_id", categoryModel.categoryId)
                cv.put("category_type", categoryModel.categoryType)
                cv.put("category_name", categoryModel.categoryName)
            }

            val count = if (isPassword){
                // insert returns -1 on failure, and a null db also maps to -1, so only a positive
                // row id counts as success.
                db?.insert("table_parental_controls_password", null, cv) ?: -1L
            }else{
                db?.insert("table_parental_control", null, cv) ?: -1L
            }

            if (count > 0) {
                isInsert = true
            }

        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this@ParentalControlDatabase, e.cause.toString())
        }
        return isInsert
    }

    fun isCategoryLocked(categoryType: String?, categoryId: String?): Boolean {
        database = this.writableDatabase
        try {
            // The user id is joined into the SQL text, while the type and id are bound. A null
            // argument becomes the text "null", so it only matches rows holding that literal.
            val sql = "SELECT COUNT(*) FROM table_parental_control WHERE userid='"+ (AppPrefs.prefs?.getString("userId", "-1")?:"-1") +"' AND category_type=? AND category_id=?"
            if (DatabaseUtils.longForQuery(database, sql, arrayOf(categoryType.toString(), categoryId.toString())) > 0) return true
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this@ParentalControlDatabase, e.cause.toString())
        }
        return false
    }

    fun resetTables(): Boolean {
        // onUpgrade sets this to the database being upgraded, so writableDatabase is not requested
        // while the helper is still opening it.
        if (database == null) {
            database = this.writableDatabase
        }
        var isCleared = false
        try {
            val db = database
            if (db != null) {
                db.execSQL("DROP TABLE IF EXISTS table_parental_controls_password")
                db.execSQL("DROP TABLE IF EXISTS table_parental_control")
                onCreate(db)
            }
            // Returns true whenever no statement throws.
            isCleared = true
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this@ParentalControlDatabase, e.cause.toString())
            isCleared = false
        }
        return isCleared
    }

    fun cursorToCategory(cursor: Cursor): CategoryModel {
        val category = CategoryModel()

        // The fallback indexes follow the table's column order: id 0, userid 1, category_id 2,
        // category_type 3, category_name 4.
        category.userId = getColumnString(cursor, "userid", 1)
        category.categoryId = getColumnString(cursor, "category_id", 2)
        category.categoryType = getColumnString(cursor, "category_type", 3)
        category.categoryName = getColumnString(cursor, "category_name", 4)
        return category
    }

    fun getCategories(
        categoryType: String?,
        isUserCategory: Boolean
    ): ArrayList<CategoryModel> {
        val arrayList = ArrayList<CategoryModel>()
        database = this.writableDatabase
        var cursor: Cursor? = null
        var selectionArgs: Array<String>? = null
        // isUserCategory returns all of the current user's rows, whatever categoryType is.
        // Otherwise "all" returns every user's rows, a non-empty type returns the current user's
        // rows of that type, and null or empty returns all of the current user's rows. Example:
        // isUserCategory false and categoryType "live" bind "live" as the only argument.
        val selectQuery = if (isUserCategory) {
            "SELECT * FROM table_parental_control WHERE userid='"+ (AppPrefs.prefs?.getString("userId", "-1")?:"-1")+"'"
        } else {
            if (categoryType == "all") {
                "SELECT * FROM table_parental_control"
            } else if (categoryType != null && categoryType.isNotEmpty()) {
                selectionArgs = arrayOf(categoryType)
                "SELECT * FROM table_parental_control WHERE userid='"+ (AppPrefs.prefs?.getString("userId", "-1")?:"-1")+"' AND category_type=?"
            } else {
                "SELECT * FROM table_parental_control WHERE userid='"+ (AppPrefs.prefs?.getString("userId", "-1")?:"-1")+"'"
            }
        }


        try {
            cursor = database?.rawQuery(selectQuery, selectionArgs)
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    arrayList.add(cursorToCategory(cursor))
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this@ParentalControlDatabase, e.cause.toString())
        } finally {
            cursor?.close()
        }

        return arrayList
    }



    fun getPassword(): String? {
        database = this.writableDatabase
        var password = ""
        var cursor: Cursor? = null
        val selectQuery = if (password == "all") {
            "SELECT * FROM table_parental_controls_password"
        } else {
            "SELECT * FROM table_parental_controls_password WHERE userid='" + (AppPrefs.prefs?.getString("userId", "-1") ?: "-1") + "'"
        }

        try {
            cursor = database?.rawQuery(selectQuery, null)
            // Only the first matching row is read. With no row for the current user, or on an
            // error, the empty string is returned.
            if (cursor?.moveToFirst() == true) {
                password = cursor.getString(cursor.getColumnIndex("password"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.logError(this@ParentalControlDatabase, e.cause.toString())
        } finally {
            cursor?.close()
        }
        return password
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Upgrading from version 1 deletes all locks and passwords before the tables are
        // recreated.
        if (oldVersion < 2) {
            try {
                database = db
                resetTables()
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorLogger.logError(this@ParentalControlDatabase, e.cause.toString())
            }
        }
    }

    /**
     * Uses indexFallback only when the named column is missing. Example: with no "userid" column,
     * getColumnIndex returns -1, so index 1 is read.
     */
    fun getColumnString(cursor: Cursor, columnName: String, indexFallback: Int): String {
        val index = cursor.getColumnIndex(columnName)
        return cursor.getString(if (index > -1) index else indexFallback)
    }
}

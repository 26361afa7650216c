/*
 * Rebuilds multi-user accounts from a backup JSON array and reports whether the restore succeeded.
 * Each object is read key by key into a model, with username, password and url stored in p1, p2
 * and p3. Every model is then inserted into the multi_users table.
 */
package app.repository

import android.content.ContentValues
import android.database.sqlite.SQLiteFullException
import app.ui.click.ErrorLogger
import com.velbevel.devplayer.models.MultiUserDBModel
import org.json.JSONArray

class RestoreMultiUser(private val backUpRepository: BackUpRepository, private val multiUsers: JSONArray?) {
    suspend operator fun invoke(): Boolean {
        val arrayList =
            multiUsers?.let {
                if (it.length() > 0) {
                    val arrayList = arrayListOf<MultiUserDBModel>()
                    for (i in 0 until it.length()) {
                        val jSONObject = it.getJSONObject(i)
                        try {
                            val multiUserDBModel = MultiUserDBModel()
                            // A key missing from the object leaves that model field at its default
                            // value.
                            if (jSONObject.has("userid")) multiUserDBModel.userid = jSONObject.getString("userid")
                            if (jSONObject.has("name")) multiUserDBModel.name = jSONObject.getString("name")
                            if (jSONObject.has("type")) multiUserDBModel.type = jSONObject.getString("type")
                            if (jSONObject.has("username")) multiUserDBModel.p1 = jSONObject.getString("username")
                            if (jSONObject.has("password")) multiUserDBModel.p2 = jSONObject.getString("password")
                            if (jSONObject.has("url")) multiUserDBModel.p3 = jSONObject.getString("url")
                            arrayList.add(multiUserDBModel)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            continue
                        }
                    }
                    arrayList
                } else null
            }

        var restored = false
        if (arrayList != null && arrayList.isNotEmpty()) {
            val multiUserDataBase = backUpRepository.multiUserDataBase
            try {
                multiUserDataBase.database = multiUserDataBase.writableDatabase
                var i = -1L
                // One ContentValues object is reused for every row. Each put replaces the previous
                // row's value for that column, so every insert carries only the current model's
                // six fields.
                val contentValues = ContentValues()
                arrayList.forEach {
                    contentValues.put("username", it.p1)
                    contentValues.put("password", it.p2)
                    contentValues.put("url", it.p3)
                    contentValues.put("name", it.name)
                    contentValues.put("type", it.type)
                    contentValues.put("userid", it.userid)
                    // insert returns the new row id, or -1 on failure; a null handle gives 0.
                    i = multiUserDataBase.database?.insert("multi_users", null, contentValues) ?: 0L
                }
                // Only the last insert decides the result. For three users where the first two
                // inserts fail and the third gets row id 5, restored is true; a failed last insert
                // makes it false.
                restored = i > 0
            } catch (e: SQLiteFullException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorLogger.log(multiUserDataBase, "${e.cause}")
            }
        }
        return restored
    }
}

/*
 * Restores external player entries from a backup JSON array. Each element is parsed with Gson into
 * a model, and models with both an app name and a package name are inserted into the external
 * player table. Null or empty input, or input where no element parses, writes nothing. An insert
 * error is printed and ends the loop, so the remaining entries are not inserted.
 */
package app.repository

import android.content.ContentValues
import android.util.Log
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.google.gson.Gson
import org.json.JSONArray

class RestoreExternalPlayer(private val backUpRepository: BackUpRepository, private val externalPlayers: JSONArray?) {
    suspend operator fun invoke() {
        val arrayList =
            externalPlayers?.let {
                if (it.length() > 0) {
                    val gson = Gson()
                    Log.i("BackupManager", "ExternalPlayer->$it")
                    val arrayList = arrayListOf<ExternalPlayerModelClass>()
                    // An element that Gson cannot map is printed and skipped, so one bad entry
                    // does not abort the rest.
                    for (i in 0 until it.length()) {
                        val jSONObject = it.getJSONObject(i)
                        try {
                            val epm = gson.fromJson(jSONObject.toString(), ExternalPlayerModelClass::class.java)
                            if (epm != null) {
                                arrayList.add(epm)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            continue
                        }
                    }
                    arrayList
                } else null
            }

        if (arrayList != null && arrayList.isNotEmpty()) {
            val externalPlayerDatabase = backUpRepository.externalPlayerDatabase
            try {
                // A handle is opened on each call and cached on the helper. Rows are added to
                // whatever the table already holds, without clearing it first.
                externalPlayerDatabase.database = externalPlayerDatabase.writableDatabase
                arrayList.forEach {
                    if (it.appName.isNotEmpty() && it.packageName.isNotEmpty()) {
                        externalPlayerDatabase.database?.also { db ->
                            val contentValues = ContentValues()
                            contentValues.put("appname", it.appName)
                            contentValues.put("packagename", it.packageName)
                            db.insert("table_external_player", null, contentValues)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

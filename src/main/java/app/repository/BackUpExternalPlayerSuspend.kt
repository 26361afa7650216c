/*
 * Turns each saved external player into a JSON object holding its app name and package name, and
 * collects the objects into an array for backup.
 */
package app.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

suspend fun BackUpRepository.backUpExternalPlayer(): JSONArray? = withContext(Dispatchers.IO){
    val list = externalPlayerDatabase.getExternalPlayers()
    var jsonArray: JSONArray? = null
    // An empty player list gives null rather than an empty array.
    if (list.isNotEmpty()){
        jsonArray = JSONArray()
        for (externalPlayerModelClass in list){
            val jsonObject = JSONObject()
            jsonObject.put("appname", externalPlayerModelClass.appName)
            jsonObject.put("packagename", externalPlayerModelClass.packageName)
            jsonArray.put(jsonObject)
        }
    }
    return@withContext jsonArray
}

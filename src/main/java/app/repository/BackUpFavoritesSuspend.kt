/*
 * Loads favourite streams, passing "all" for the other two filters, and converts them into a JSON
 * array for backup.
 */
package app.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

suspend fun BackUpRepository.backUpFavorites(): JSONArray? = withContext(Dispatchers.IO){
    val list = streamDatabase.getStreams("all","favourite","all")
    val jsonArray = converter.toJsonArray(list,"favourite")
    return@withContext jsonArray
}

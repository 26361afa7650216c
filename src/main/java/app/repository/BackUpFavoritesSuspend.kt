package app.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

suspend fun BackUpRepository.backUpFavorites(): JSONArray? = withContext(Dispatchers.IO){
    val list = streamDatabase1.getStreams("all","favourite","all")
    val jsonArray = converter1.convert(list,"favourite")
    return@withContext jsonArray
}

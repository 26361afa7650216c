/*
 * Saves one stream under the "favourite" type on the IO dispatcher, then clears the category cache
 * for that stream's type.
 */
package app.repository

import app.util.clearCategoryCacheByType
import com.velbevel.devplayer.models.StreamDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppRepository.addToFavourite(itemModel: StreamDataModel)
= withContext(Dispatchers.IO){
    val list:ArrayList<StreamDataModel> = arrayListOf(itemModel)
    streamDatabase.insertStreams(list,"favourite",false)
    clearCategoryCacheByType(itemModel.streamType)
}

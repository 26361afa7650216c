package app.repository

import app.callback.MenuCallback
import com.velbevel.devplayer.models.StreamDataModel

class M3uListContinuation(
    private val apiRepository: ApiRepository,
    private val playlistUrl: String,
    private val request: MenuCallback
) {
    suspend fun invokeSuspend(): ArrayList<StreamDataModel>? {
        return try {
            val httpClient = apiRepository.httpClient
            val streamDataModelArrayList = httpClient.fetch(playlistUrl, request)
            streamDataModelArrayList
        } catch (e2: Exception) {
            e2.printStackTrace()
            null
        }
    }
}

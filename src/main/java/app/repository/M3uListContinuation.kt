/*
 * Downloads and parses a playlist URL through the repository's HTTP client, passing the menu
 * callback along. It returns the streams, or null when parsing throws.
 */
package app.repository

import app.callback2.MenuCallback
import com.velbevel.devplayer.models.StreamDataModel

class M3uListContinuation(
    private val apiRepository: ApiRepository,
    private val playlistUrl: String,
    private val request: MenuCallback
) {
    suspend fun invokeSuspend(): ArrayList<StreamDataModel>? {
        return try {
            val httpClient = apiRepository.httpClient
            val streamDataModelArrayList = httpClient.parsePlaylist(playlistUrl, request)
            streamDataModelArrayList
        } catch (e2: Exception) {
            e2.printStackTrace()
            null
        }
    }
}

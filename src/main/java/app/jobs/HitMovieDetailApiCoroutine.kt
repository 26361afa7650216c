/*
 * Requests movie details for one stream using the stored base URL. Successful data goes to the
 * view model, and an error resets the API status.
 */
package app.jobs

import app.network.Result
import app.prefs.SessionPrefs
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.ImportViewModel

suspend fun hitMovieDetailApiCoroutine(
    viewModel: ImportViewModel,
    stream: StreamDataModel
){
    // A null prefs object falls back to an empty base URL.
    val baseUrl = SessionPrefs.prefs?.getString("url", "") ?: ""
    val result = viewModel.apiService.hitMovieDetailApiForBackDrop(stream, baseUrl)
    if (result is Result.Success) {
        viewModel.processStreamResult(viewModel, result.data, "get_vod_info")
    }
    if (result is Result.Error) {
        viewModel.resetApiStatus("get_vod_info")
    }
}

package app.jobs

import app.network.Result
import app.prefs.SessionPrefs
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel

internal class LoadDetailsJob(
    val viewModel: MovieSeriesViewModel,
    private val streamData: StreamDataModel
) {

    suspend fun invokeSuspend() {
        viewModel.isLoading.value = true
        val baseUrl = SessionPrefs.prefs?.getString("url", "") ?: ""
        val result = viewModel.repository.hitMovieDetailApiForBackDrop(streamData, baseUrl)
        if (result is Result.Success && result.data.isNotEmpty()) {
            viewModel.streamData.value = result.data[0]
        }
        viewModel.isLoading.value = false
    }

}

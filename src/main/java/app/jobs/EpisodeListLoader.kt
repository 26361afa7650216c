/*
 * Fetches the episode seasons of one series through the view model's repository, using the
 * session's saved server url, and publishes them to episodeSeasons while switching isLoading on
 * before the call and off after it.
 */
package app.jobs

import app.network.Result
import app.prefs.SessionPrefs
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import com.lplay.lplayer.R

internal class EpisodeListLoader(
    val viewModel: MovieSeriesViewModel,
    private val seriesId: String,
    private val containerExtension: String,
    private val forceRefresh: Boolean
) {

    suspend fun invokeSuspend() {
        viewModel.isLoading.value = true

        when (val result =
            viewModel.repository.hitEpisodeApi(
                SessionPrefs.prefs?.getString("url", "") ?: "",
                seriesId, containerExtension, forceRefresh
            )) {
            is Result.Success -> {
                val data = result.data
                viewModel.isLoading.value = false
                // An empty result still clears the spinner and is published as is; the toast only
                // tells the user that no episodes came back.
                if (data.isEmpty()) {
                    viewModel.toast.showError(R.string.no_episode_api_error)
                }
                viewModel.episodeSeasons.value = data
            }
            is Result.Error -> {
                viewModel.toast.showError(R.string.error_server_internal)
                viewModel.episodeSeasons.value = null
                viewModel.isLoading.value = false
            }
            else -> {}
        }
    }
}

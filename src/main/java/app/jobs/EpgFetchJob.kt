/*
 * Fetches the programme guide for the current stream and hands it both to the view model's
 * listings and to the database holder, which reports programme names and times through the view
 * model's EPG listener. The login type stored in app preferences decides how the base URL and the
 * stream id are derived. Failures are only logged through the supplied scope.
 */
package app.jobs

import app.network.Result
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import app.ui.click.ErrorLogger
import app.util.extractBaseUrl
import app.util.getFileNameFromPath
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.CoroutineScope

class EpgFetchJob(
    private val streamData: StreamDataModel,
    private val viewModel: PlayerViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {

        // With no preferences or no stored value, the login type defaults to "xtream code api", so
        // only an explicit "xtream code m3u" login changes the derivations below.
        val loginType =
            AppPrefs.prefs?.getString("login_type", "xtream code api")
                ?: "xtream code api"

        val baseUrl =
            if (loginType == "xtream code m3u") {
                extractBaseUrl(
                    SessionPrefs.prefs?.getString("url", "") ?: ""
                )
            } else {
                SessionPrefs.prefs?.getString("url", "") ?: ""
            }

        val streamId =
            if (loginType == "xtream code m3u") {
                getFileNameFromPath(streamData.streamId)
            } else {
                streamData.streamId
            }

        val result =
            viewModel.repository.getEpgResponse(
                baseUrl,
                false,
                streamId
            )

        if (result is Result.Success) {
            val epgListings =
                result.data.epgListings

            viewModel.epgListingsLiveData.value = epgListings
            viewModel.databaseHolder.handleEpgProgramNameAndTime(
                false,
                epgListings,
                viewModel.epgListener
            )
        }

        if (result is Result.Error) {
            ErrorLogger.log(scope, "Epg api Failed")
        }
    }
}

/*
 * Fetches an external EPG listing in the player view model's scope. It publishes the listing to
 * the listings LiveData, then passes the same listing to the program name and time handler with
 * the EPG listener.
 */
package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import app.repository.getExternalEpg
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun externalEpgCoroutine(
    viewModel: PlayerViewModel,
    streamData: StreamDataModel,
    tvArchiveDuration: Int
) {
    viewModel.viewModelScope.launch {
        val listing = viewModel.databaseHolder.getExternalEpg(tvArchiveDuration, streamData)
        // Setting LiveData.value directly requires the main thread, which viewModelScope uses by
        // default.
        viewModel.epgListingsLiveData.value = listing
        
        viewModel.databaseHolder.handleEpgProgramNameAndTime(
            isNeedToLoadTitle = true,
            listing,
            viewModel.epgListener
        )
    }
}

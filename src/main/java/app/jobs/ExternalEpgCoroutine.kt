package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import app.repository.ExternalEpgContinuation

fun externalEpgCoroutine(
    viewModel: PlayerViewModel,
    streamData: StreamDataModel,
    tvArchiveDuration: Int
) {
    viewModel.launchCoroutine {
        val listing = app.repository.ExternalEpgContinuation(tvArchiveDuration, streamData)
        viewModel.epgListingsLiveData.j(listing)
        
        viewModel.databaseHolder.handleEpgProgramNameAndTime(
            isNeedToLoadTitle = true,
            listing,
            viewModel.programListener
        )
    }
}

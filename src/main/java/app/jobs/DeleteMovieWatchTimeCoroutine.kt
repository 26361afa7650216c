package app.jobs

import com.velbevel.devplayer.viewmodels.PlayerViewModel
import app.repository.AppDeleteMovieWatchTimeContinuation

fun deleteMovieWatchTimeCoroutine(
    viewModel: PlayerViewModel,
    userId: String,
    id: String
) {
    viewModel.launchCoroutine {
        app.repository.AppDeleteMovieWatchTimeContinuation(userId, id)
    }
}

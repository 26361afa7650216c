/*
 * Runs the watch-time deletion for a user and id in the player view model's scope, so clearing
 * that model cancels it.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.PlayerViewModel
import app.repository.AppDeleteMovieWatchTimeContinuation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun deleteMovieWatchTimeCoroutine(
    viewModel: PlayerViewModel,
    userId: String,
    id: String
) {
    viewModel.viewModelScope.launch {
        AppDeleteMovieWatchTimeContinuation(viewModel.databaseHolder, userId, id).deleteMovieWatchTime()
    }
}

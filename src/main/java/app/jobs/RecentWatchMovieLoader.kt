/*
 * Publishes the repository's recently watched movies into the view model's favouriteStreams.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.StreamCatViewModel

internal class RecentWatchMovieLoader(val viewModel: StreamCatViewModel) {
    suspend fun invokeSuspend() {
        viewModel.favouriteStreams.value = viewModel.repository.getRecentWatch("movie")
    }
}

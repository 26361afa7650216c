/*
 * Loads recently added entries of type "movie" into movieStreams.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.StreamCatViewModel

suspend fun StreamCatViewModel.getRecentlyAddedMovie() {
    movieStreams.value = repository.getRecentAdded("movie")
}

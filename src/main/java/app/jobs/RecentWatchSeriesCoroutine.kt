/*
 * Loads recently watched entries of type "series" into recentStreams.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.StreamCatViewModel

suspend fun StreamCatViewModel.getRecentWatchSeries() {
    recentStreams.value = repository.getRecentWatch("series")
}

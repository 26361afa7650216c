/*
 * Puts the repository's recently added series entries into seriesStreams.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.StreamCatViewModel

internal suspend fun StreamCatViewModel.recentlySeriesLambda() {
    seriesStreams.value = repository.run {
        getRecentAdded("series")
    }
}

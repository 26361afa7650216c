/*
 * Reports whether the recent-watch database holds a series entry for the episode id, which may be
 * null.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

class CheckWatchEpisode(
    private val repository: AppRepository,
    private val episodeId: Int?
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        val recentWatch = repository.recentWatchDatabase.hasSeriesRecentWatch(episodeId)
        return recentWatch
    }
}

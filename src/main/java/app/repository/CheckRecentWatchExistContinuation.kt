/*
 * Coroutine step that asks the recent-watch database whether an entry exists for this series and
 * episode id pair.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope

class CheckRecentWatchExistContinuation(
    val appRepository: AppRepository,
    val seriesId: String,
    val episodeId: String
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean =
        appRepository.recentWatchDatabase.hasRecentWatch(seriesId, episodeId)
}

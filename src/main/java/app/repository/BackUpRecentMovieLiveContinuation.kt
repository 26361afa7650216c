/*
 * Loads the recent watches matching "all" and converts them through the repository converter with
 * the "recent_watch_movie" label, returning the converter's result as it is.
 */
package app.repository

class BackUpRecentMovieLiveContinuation(
    private val repository: BackUpRepository
) {
    suspend fun backUpRecentMovieLive(): Any? {
        val m3uList = repository.recentWatchDatabase.getRecentWatches(
               "all"
            )
        return repository.converter.toJsonArray(m3uList, "recent_watch_movie")
    }
}

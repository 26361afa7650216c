/*
 * Passes the stream id and type to the recent-watch database's deleteRecentWatch and returns its
 * integer result unchanged.
 */
package app.repository

class AppDeleteMovieWatchTimeContinuation(
    private val repository: AppRepository,
    private val streamId: String?,
    private val type: String?
) {
    suspend fun deleteMovieWatchTime(): Int {
        return repository.recentWatchDatabase.deleteRecentWatch(streamId, type)
    }
}

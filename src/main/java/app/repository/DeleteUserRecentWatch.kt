/*
 * Clears recent-watch entries of the given type for the user id held in preferences, which
 * defaults to "-1".
 */
package app.repository

import app.prefs.AppPrefs

class DeleteUserRecentWatch(private val appRepository: AppRepository, private val type: String) {
    suspend operator fun invoke(): Boolean {
        return appRepository.recentWatchDatabase.clearRecentWatches(type, (AppPrefs.prefs?.getString("userId", "-1") ?: "-1"))
    }
}

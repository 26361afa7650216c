/*
 * Fetches the short EPG for one stream with the saved username and password. The limited flag
 * picks the limited endpoint, which also takes a 0 argument.
 */
package app.repository

import app.prefs.SessionPrefs
import retrofit2.Response

class EpgResponseContinuation(
    private val limited: Boolean,
    private val apiRepository: ApiRepository,
    private val baseUrl: String,
    private val streamId: String
) {
    suspend fun invokeSuspend(): Response<*> {
        val cachedApiService = apiRepository.serviceProvider.createService(baseUrl)
        // Missing preferences or keys fall back to empty credentials instead of failing.
        val username = SessionPrefs.prefs?.getString("username", "") ?: ""
        val password = SessionPrefs.prefs?.getString("password", "") ?: ""
        val request = if (limited) cachedApiService.getStreamEpgLimitedSuspend(username, password, streamId, 0, "get_short_epg") else cachedApiService.getShortEPG(username, password, streamId, "get_short_epg")
        return request
    }
}

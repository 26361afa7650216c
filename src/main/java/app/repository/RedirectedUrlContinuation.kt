package app.repository

import callback.RedirectCallback
import kotlinx.coroutines.CoroutineScope

class RedirectedUrlContinuation(
    val repo: ApiRepository,
    val url: String,
    val callback: RedirectCallback
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repo.responseParser.handleRedirect(url, callback)
    }
}

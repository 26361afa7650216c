/*
 * Coroutine step that hands the url and callback to the response parser's checkRedirect. The step
 * itself returns Unit, so any outcome reaches the caller only through the callback.
 */
package app.repository

import app.callback2.MenuCallback
import kotlinx.coroutines.CoroutineScope

class RedirectedUrlContinuation(
    val repo: ApiRepository,
    val url: String,
    val callback: MenuCallback
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repo.responseParser.checkRedirect(url, callback)
    }
}

/*
 * Runs dbHelper.isVideoSaved for the key on the IO dispatcher and returns its result to the
 * suspended caller.
 */
package app.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckWatchVideoSuspend(
    private val repo: CategoryRepository,
    private val key: String
) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        repo.dbHelper.isVideoSaved(key)
    }
}

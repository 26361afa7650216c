package app.repo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckWatchVideoSuspend(
    private val repo: AppRepo,
    private val key: String
) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        repo.dbHelper.checkWatchVideo(key)
    }
}

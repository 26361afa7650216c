package app.jobs

import app.repository.GetAllUserListSuspend
import app.repository.LogRepositoryImp
import com.velbevel.devplayer.viewmodels.MultiUserViewModel
import kotlinx.coroutines.withContext

internal suspend fun MultiUserViewModel.multiUserAllListLambda() {
    val users = (repository as LogRepositoryImp).run {
        withContext(logDatabase.io) { GetAllUserListSuspend() }
    }
    _users.value = users
}

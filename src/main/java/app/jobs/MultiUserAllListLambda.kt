/*
 * Loads every stored user on the log database's dispatcher and publishes the list to users; the
 * cast throws unless repository is a LogRepositoryImp.
 */
package app.jobs

import app.repository.getAllUserList
import app.repository.LogRepositoryImp
import com.velbevel.devplayer.viewmodels.MultiUserViewModel
import kotlinx.coroutines.withContext

internal suspend fun MultiUserViewModel.multiUserAllListLambda() {
    val users = (repository as LogRepositoryImp).run {
        withContext(logDatabase.io) { getAllUserList() }
    }
    this.users.value = users
}

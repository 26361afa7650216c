/*
 * Deletes one user's data via the repository, then calls multiUserAllListLambda.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.MultiUserViewModel

suspend fun MultiUserViewModel.deleteUserAndUserData(userId: String) {
    repository.deleteUserData(userId)
    multiUserAllListLambda()
}

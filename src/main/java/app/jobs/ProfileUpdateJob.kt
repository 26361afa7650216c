/*
 * Saves an edited user profile on the log database's dispatcher. The view model's repository must
 * be a LogRepositoryImp, because any other type makes the cast throw ClassCastException.
 */
package app.jobs

import app.repository.LogRepositoryImp
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.EditProfileViewModel
import kotlinx.coroutines.withContext

class ProfileUpdateJob(
    private val viewModel: EditProfileViewModel,
    private val profile: MultiUserDBModel
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository as LogRepositoryImp
        withContext(repository.logDatabase.dispatcher) {
            repository.updateUserProfile(profile)
        }
    }
}

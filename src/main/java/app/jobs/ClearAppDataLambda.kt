/*
 * Clears all app data through ClearAppAllDataOnly on the repository's IO dispatcher and stores the
 * returned value in failure.
 */
package app.jobs

import app.repository.ClearAppAllDataOnly
import com.velbevel.devplayer.viewmodels.BackUpViewModel
import kotlinx.coroutines.withContext

internal suspend fun BackUpViewModel.clearAppDataLambda() {
    failure.value = repository.run {
        withContext(ioDispatcher.io) { ClearAppAllDataOnly(this@run)() }
    }
}

/*
 * Removes the external player with the given package name through the repository, on the data
 * source's dispatcher inside a view model coroutine, returning without waiting for it to finish.
 */
package app.jobs

import androidx.lifecycle.viewModelScope
import app.repository.RemoveExternalPlayerContinuation
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ExternalPlayerViewModel.removeExternalPlayerTask(packageName: String){
    viewModelScope.launch {
        withContext(repository.dataSource.dispatcher) { RemoveExternalPlayerContinuation(repository ,packageName).invokeSuspend() }
    }
}

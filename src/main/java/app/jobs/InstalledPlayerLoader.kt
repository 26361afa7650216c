/*
 * Reads installed players from the package manager on the data source's dispatcher inside a view
 * model coroutine, then posts the list to installedApps.
 */
package app.jobs

import android.content.pm.PackageManager
import androidx.lifecycle.viewModelScope
import app.repository.InstalledPlayerContinuation
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ExternalPlayerViewModel.loadInstalledPlayers(pm: PackageManager){
    viewModelScope.launch {
        val players = withContext(repository.dataSource.dispatcher) { InstalledPlayerContinuation(pm).invokeSuspend() }
        installedApps.postValue(players)
    }
}

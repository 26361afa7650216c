/*
 * When the user confirms, adds the given external player by running AddExternalPlayerJob on the
 * activity's view model; cancelling does nothing.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import app.jobs.AddExternalPlayerJob
import kotlinx.coroutines.launch
import app.callback2.ResultCallback

class ExternalPlayerRefreshCallback(
    private val activity: ShowExternalPlayerListActivity,
    private val playerName: String,
    private val playerPackage: String
) : ResultCallback {

    override fun onConfirm() {
        val externalPlayerViewModel: ExternalPlayerViewModel =
            activity.viewModel

        // Because the job runs in viewModelScope, it is cancelled if the view model is cleared
        // first.
        externalPlayerViewModel.viewModelScope.launch {
            // The trailing () runs the job; the package is passed before the name.
            AddExternalPlayerJob(externalPlayerViewModel, playerPackage, playerName)()
        }
    }

    override fun onCancel() {
        // NOP
    }

}

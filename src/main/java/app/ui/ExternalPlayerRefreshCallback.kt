package app.ui

import androidx.lifecycle.viewModelScope
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import app.jobs.AddExternalPlayerJob
import app.coroutines.CoroutineLauncher
import app.callbacks.ResultCallback

class ExternalPlayerRefreshCallback(
    private val activity: ShowExternalPlayerListActivity,
    private val playerName: String,
    private val playerPackage: String
) : ResultCallback {

    override fun onConfirm() {
        val externalPlayerViewModel: ExternalPlayerViewModel =
            activity.getViewModel()

        CoroutineLauncher.launch(
            externalPlayerViewModel.viewModelScope,
            AddExternalPlayerJob(externalPlayerViewModel, playerPackage, playerName, null)
        )
    }

    override fun onCancel() {
        // NOP
    }

}

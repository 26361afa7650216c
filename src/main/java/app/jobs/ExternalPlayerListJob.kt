/*
 * Reads the stored external players on the data source's dispatcher and publishes the list through
 * the view model, replacing what it held before.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import kotlinx.coroutines.withContext

class ExternalPlayerListJob(
    private val viewModel: ExternalPlayerViewModel
) {

    suspend operator fun invoke() {

        val list =
            withContext(viewModel.repository.dataSource.dispatcher) {
                viewModel.repository.database.getExternalPlayers()
            }

        viewModel.playerModels.value = list
    }
}

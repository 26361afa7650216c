/*
 * Registers an external player by URL after checking that the URL is not already stored. The
 * lookup and the insert each run on the data source's dispatcher, while the toasts are shown from
 * the caller's context.
 */
package app.jobs

import app.util.CustomToast
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import com.lplay.lplayer.R
import kotlinx.coroutines.withContext

class AddExternalPlayerJob(
    private val viewModel: ExternalPlayerViewModel,
    private val url: String,
    private val name: String?
) {

    suspend operator fun invoke() {
        val dao = viewModel.repository.dataSource

        val exists =
            withContext(dao.dispatcher) {
                viewModel.repository.database.hasExternalPlayer(url)
            }

        // A duplicate URL stops here with an error toast, so nothing is inserted and the success
        // toast never appears.
        if (exists) {
            viewModel.toastMaker.showError(R.string.already_added)
            return
        }

        withContext(dao.dispatcher) {
            viewModel.repository.database.insertExternalPlayer(name, url)
        }

        CustomToast.factory.makeText(
            viewModel.toastMaker.context,
            (name ?: "") + " " + viewModel.toastMaker.context.getString(R.string.added_external_player),
            2000,
            1
        ).show()

        viewModel.isLoading.value = true
    }
}

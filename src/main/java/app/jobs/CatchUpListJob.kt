/*
 * Loads the catch-up programme list for one category and publishes it through the view model. On
 * an error it publishes null and shows a toast instead, and the loading flag is lowered on either
 * outcome.
 */
package app.jobs

import app.network.Result
import app.prefs.SessionPrefs
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.viewmodels.CatchUpViewModel
import com.lplay.lplayer.R

class CatchUpListJob(
    private val viewModel: CatchUpViewModel,
    private val categoryId: String
) {

    suspend operator fun invoke() {

        viewModel.isLoading.value = true

        // A missing preferences object or a missing key both fall back to an empty URL, which is
        // still passed on to the repository.
        val url = SessionPrefs.prefs?.getString("url", "") ?: ""

        val result = viewModel.repository.catchUp(categoryId, url)

        if (result is Result.Success) {

            @Suppress("UNCHECKED_CAST")
            val epgList =
                result.data as ArrayList<EpgListing>

            viewModel.isLoading.value = false
            viewModel.epgListings.value = epgList
        }

        if (result is Result.Error) {

            viewModel.toast.showError(R.string.error_server_internal)

            viewModel.epgListings.value = null
            viewModel.isLoading.value = false
        }
    }
}

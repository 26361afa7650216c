/*
 * Asks the repository to resolve a redirected URL on the API service's dispatcher. It passes a
 * listener that sets any text the repository reports back as the view model's error message.
 */
package app.jobs

import app.callback2.MenuCallback
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.withContext

class RedirectedUrlJob(
    private val viewModel: PlayerViewModel,
    private val url: String
) {

    suspend operator fun invoke() {

        val repository = viewModel.repository
        val listener = RedirectUrlListener(viewModel)

        withContext(repository.apiService.dispatcher) {
            repository.getRedirectedUrl(url, listener)
        }
    }

    class RedirectUrlListener(
        private val viewModel: PlayerViewModel
    ) : MenuCallback {

        /**
         * postValue lets this callback be invoked from any thread.
         */
        override fun onTextEntered(type: String) {
            viewModel.errorMessage.postValue(type)
        }
    }
}

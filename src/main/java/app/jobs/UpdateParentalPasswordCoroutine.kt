/*
 * Runs the parental password update in the stream view model's scope, passing the launched
 * coroutine's own scope to the update call.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import app.repository.UpdateParentalPasswordContinuation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun updateParentalPasswordCoroutine(
    viewModel: StreamCatViewModel,
    password: String
) {
    viewModel.viewModelScope.launch {
        UpdateParentalPasswordContinuation(viewModel.repository, password)(this)
    }
}

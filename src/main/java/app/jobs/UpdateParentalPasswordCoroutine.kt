package app.jobs

import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import app.repository.UpdateParentalPasswordContinuation

fun updateParentalPasswordCoroutine(
    viewModel: StreamCatViewModel,
    password: String
) {
    viewModel.launchCoroutine {
        app.repository.UpdateParentalPasswordContinuation(password)
    }
}

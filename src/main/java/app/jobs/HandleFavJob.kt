/*
 * Toggles a stream's favourite state: isFav is the current state, so true removes the stream from
 * the favourite list and false adds it.
 */
package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

internal class HandleFavJob(private val isFav: Boolean, val viewModel: MovieSeriesViewModel, private val streamData: StreamDataModel) {

    suspend fun invokeSuspend() {
        if (isFav) {
            viewModel.viewModelScope.launch {
                viewModel.removeFromStream(streamData, "favourite")
            }
            // The flag flips right away, without waiting for the launched work to finish.
            viewModel.isFavorite.value = false
        } else {
            viewModel.viewModelScope.launch {
                viewModel.addToFavouriteCoroutine(streamData)
            }
            viewModel.isFavorite.value = true
        }
    }

}

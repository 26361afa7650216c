/*
 * Asks the stream repository whether this stream is a favourite and publishes the answer to
 * isFavorite.
 */
package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel

internal class CheckIsFavJob(
    val viewModel: MovieSeriesViewModel,
    private val streamData: StreamDataModel
) {

    suspend fun invokeSuspend() {
        viewModel.isFavorite.value = viewModel.streamRepository.isFavourite(streamData)
    }
}

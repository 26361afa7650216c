/*
 * Removes a stream from the playlist or favourites in the stream view model's scope, then shows a
 * short toast; a null stream launches nothing.
 */
package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R
import app.repository.RemoveStreamContinuation
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun removeFromStreamCoroutine2(
    streamData: StreamDataModel?,
    viewModel: StreamCatViewModel,
    listType: String
) {
    streamData?.let { data ->
        viewModel.viewModelScope.launch {
            RemoveStreamContinuation(data, viewModel.repository, listType).invokeSuspend()
            // Any listType other than "playlist" shows the favourites message.
            viewModel.toastMaker.showShortMessage(if (listType == "playlist") R.string.remove_from_playlist else R.string.remove_from_fav)
        }
    }
}

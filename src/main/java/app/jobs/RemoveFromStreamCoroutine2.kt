package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R
import app.repository.RemoveStreamContinuation

fun removeFromStreamCoroutine2(
    streamData: StreamDataModel?,
    viewModel: StreamCatViewModel,
    listType: String
) {
    streamData?.let { data ->
        viewModel.launchCoroutine {
            app.repository.RemoveStreamContinuation(data, listType)
            viewModel.toastMaker.show(if (listType == "playlist") R.string.remove_from_playlist else R.string.remove_from_fav)
        }
    }
}

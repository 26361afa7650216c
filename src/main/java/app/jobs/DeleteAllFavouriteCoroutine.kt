package app.jobs

import app.repository.AppDeleteAllFromFavourite
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R

suspend fun StreamCatViewModel.deleteAllFavouriteCoroutine(
    id: String,
    streamType: String,
) {
    val isDeleted =
        repository.AppDeleteAllFromFavourite(id, streamType)
    if (isDeleted) {
        toastMaker.showShortMessage(R.string.delete_successfully)
    }
}

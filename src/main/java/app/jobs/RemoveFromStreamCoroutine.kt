package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import com.lplay.lplayer.R

suspend fun MovieSeriesViewModel.removeFromStream(stream: StreamDataModel?, listType: String) {
    if (stream == null) {
        return
    }
    val isRemove = STREAM_REPOSITORY.addRemoveStream(stream, listType)
    if (isRemove) {
        if (listType == "playlist") {
            TOAST.showMessage(R.string.remove_from_playlist)
        } else {
            TOAST.showMessage(R.string.remove_from_fav)
        }
    } else {
        if (listType == "playlist") {
            TOAST.showError(R.string.error_add_playlist_data)
        } else {
            TOAST.showError(R.string.error_on_remove_tofav)
        }
    }
}

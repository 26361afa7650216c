/*
 * Removes a stream via RemoveStreamContinuation and shows a success or failure toast, with the
 * wording chosen by listType.
 */
package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import com.lplay.lplayer.R
import app.repository.RemoveStreamContinuation

suspend fun MovieSeriesViewModel.removeFromStream(stream: StreamDataModel?, listType: String) {
    // A null stream returns at once, without a repository call or toast.
    if (stream == null) {
        return
    }
    val isRemove = RemoveStreamContinuation(stream, streamRepository, listType).invokeSuspend()
    if (isRemove) {
        // Only the exact string "playlist" selects the playlist messages; any other value gets the
        // fav ones.
        if (listType == "playlist") {
            toast.showShortMessage(R.string.remove_from_playlist)
        } else {
            toast.showShortMessage(R.string.remove_from_fav)
        }
    } else {
        if (listType == "playlist") {
            toast.showError(R.string.error_add_playlist_data)
        } else {
            toast.showError(R.string.error_on_remove_tofav)
        }
    }
}

/*
 * Deletes all favourites for an id and stream type through the repository; the success toast
 * appears only when the deletion returns true, and a false result stays silent.
 */
package app.jobs

import app.repository.AppDeleteAllFromFavouriteContinuation
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R

suspend fun StreamCatViewModel.deleteAllFavouriteCoroutine(
    id: String,
    streamType: String,
) {
    val isDeleted =
        AppDeleteAllFromFavouriteContinuation(repository, id, streamType).deleteAllFromFavourite()
    if (isDeleted) {
        toastMaker.showShortMessage(R.string.delete_successfully)
    }
}

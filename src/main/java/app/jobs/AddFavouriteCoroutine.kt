/*
 * Adds a non-null stream to favourites on the IO dispatcher, then shows a short confirmation
 * message.
 */
package app.jobs

import app.repository.addToFavourite
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R
import kotlinx.coroutines.withContext

suspend fun addFavouriteCoroutine(
    videoData: StreamDataModel?,
    viewModel: StreamCatViewModel,
    ){
    // A null videoData does nothing: no write and no toast.
    videoData?.let {
        withContext(viewModel.repository.dispatchers.io) {
            viewModel.repository.addToFavourite(it)
        }
        viewModel.toastMaker.showShortMessage(R.string.add_to_fav)
    }
}

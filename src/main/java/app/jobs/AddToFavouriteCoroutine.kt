/*
 * Adds a non-null stream to favourites, clears the category cache for its stream type, then shows
 * a toast; a null stream does nothing.
 */
package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import com.lplay.lplayer.R
import app.util.clearCategoryCacheByType

suspend fun MovieSeriesViewModel.addToFavouriteCoroutine(
    streamDataModel: StreamDataModel?,
) {
    streamDataModel?.let {
        // markStreams takes a list, so the single stream is wrapped in one.
        val arrayList = ArrayList<StreamDataModel>()
        arrayList.add(streamDataModel)
        streamRepository.markStreams(arrayList, "favourite", true)
        clearCategoryCacheByType(streamDataModel.streamType)
        toast.showShortMessage(R.string.add_to_fav)
    }
}

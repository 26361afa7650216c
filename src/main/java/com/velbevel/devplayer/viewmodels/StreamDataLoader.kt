/*
 * Loads the streams for one category and writes them to the view model's liveStreams. It runs as a
 * coroutine block on viewModelScope. "-4" returns recently watched items, and "-3" returns
 * favourites. Any other id, when parentalControl is true, first checks the category lock on the IO
 * dispatcher and returns an empty list for a locked category.
 */
package com.velbevel.devplayer.viewmodels

import app.repository.CheckCategoryLocked
import com.velbevel.devplayer.models.StreamDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class StreamDataLoader(
    private val categoryId: String?,
    private val viewModel: StreamCatViewModel,
    private val streamType: String,
    private val parentalControl: Boolean,
    private val parentalPinCode: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val streamData = if (categoryId == "-4") {
            viewModel.repository.getRecentWatch(streamType)
        } else if (categoryId == "-3") {
            viewModel.repository.getStreams(categoryId, "favourite", streamType)
        } else {
            if (parentalControl) {
                val isCatLocked = withContext(viewModel.repository.dispatchers.io) {
                    // A null categoryId is checked as an empty string.
                    CheckCategoryLocked(viewModel.repository, streamType, categoryId ?: "")(this)
                }
                if (isCatLocked) ArrayList<StreamDataModel>()
                else viewModel.repository.getStreams(categoryId, streamType, streamType)
            } else {
                viewModel.repository.getStreams(categoryId, streamType, streamType)
            }
        }
        // Every branch writes to liveStreams, including those for movie and series types.
        viewModel.liveStreams.value = streamData
    }
}

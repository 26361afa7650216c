/*
 * Queues recent series that have a category title or a cover into the view model's pending list.
 * It saves that list as backdrop data, then posts completion.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.ImportViewModel

suspend fun handleSeriesBackdropCoroutine(viewModel: ImportViewModel){
    val streamList = viewModel.importRepository.getRecentAdded("series")
    if (streamList.isNotEmpty()) {
        // Queue only streams that have a category title or a cover
        for (stream in streamList) {
            if (stream.categoryTitle.isNullOrEmpty() && stream.cover.isNullOrEmpty()) continue

            viewModel.pendingVodInfoList.add(stream)
        }
    }
    if (viewModel.pendingVodInfoList.isNotEmpty()) {
        viewModel.saveStreamData(viewModel.pendingVodInfoList, "backdrop", false)
    }
    // Completion is posted even when nothing was queued.
    viewModel.completedLiveData.postValue(true)
}

/*
 * On live player release, a playback position above 100 with a stream model records the stream in
 * recent-watch history; an existing entry is first deleted on the IO dispatcher and then added
 * again. Every path ends by posting flag to loadingState.
 */
package app.jobs

import app.repository.AppDeleteMovieWatchTimeContinuation
import app.util.AppFlags
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.withContext

suspend fun PlayerViewModel.releaseLivePlayerTask(playbackPosition:Long,categoryModel: StreamDataModel? , flag:Boolean){
    if(playbackPosition > 100){
        if(categoryModel != null){
            // Raised whenever a model is present, before the existing-entry check.
            AppFlags.liveRecentUpdated = true
            // An existing entry is replaced by deleting and re-adding it rather than updating it.
            if(databaseHolder.checkRecentWatchExist(categoryModel.streamId,categoryModel.streamType)){
                withContext(databaseHolder.dispatchers.io) {
                    AppDeleteMovieWatchTimeContinuation(databaseHolder ,categoryModel.streamId ,"live").deleteMovieWatchTime()
                }
                databaseHolder.addRecentWatchItem(categoryModel)
                loadingState.postValue(flag)
            }else{
                databaseHolder.addRecentWatchItem(categoryModel)
                loadingState.postValue(flag)
            }
            return
        }
        loadingState.postValue(flag)
    }else{
        loadingState.postValue(flag)
    }
}

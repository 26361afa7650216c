/*
 * On movie player release, trailer playback only posts the loading flag. Otherwise a position
 * above 100 with a stream model marks movie recents as changed and clears MovieCache. It then
 * either updates the stored watch time on the IO dispatcher or adds a new recent entry carrying
 * the position. Every path posts flag to loadingState.
 */
package app.jobs

import app.cache.MovieCache
import app.repository.updateWatchTime
import app.util.AppFlags
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.withContext

suspend fun PlayerViewModel.releaseMoviePlayerTask(isTrailPlayer:Boolean,playbackPosition:Long,categoryModel: StreamDataModel? , flag:Boolean){
    if(isTrailPlayer){
        loadingState.postValue(flag)
    }else if(playbackPosition > 100){
        if(categoryModel != null) {
            AppFlags.movieRecentUpdated = true
            MovieCache.cache = null
            if (databaseHolder.checkRecentWatchExist(categoryModel.streamId, categoryModel.streamType)) {
                withContext(databaseHolder.dispatchers.io) { databaseHolder.updateWatchTime(categoryModel.streamId ?: "", playbackPosition) }
            } else {
                // The position is stored as text, so 4500 becomes "4500".
                categoryModel.watchtime = playbackPosition.toString()
                databaseHolder.addRecentWatchItem(categoryModel)
            }
            loadingState.postValue(flag)
            return
        }
        loadingState.postValue(flag)
    }else{
        loadingState.postValue(flag)
    }
}

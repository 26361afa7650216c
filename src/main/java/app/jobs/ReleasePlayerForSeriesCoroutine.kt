/*
 * Saves playback progress when the player is released. It records the episode watch time, updates
 * the recently watched series entry, then posts the loading state, all through the view model's
 * database holder.
 */
package app.jobs

import app.cache.SeriesCategoryCache
import app.repository.addRecentWatchEpisode
import app.util.AppFlags
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.withContext

suspend fun releasePlayerForSeriesCoroutine(
    isSeries: Boolean,
    position: Long,
    episodeSeasonModel: EpisodeSeasonModel?,
    vm: PlayerViewModel,
    fromExit: Boolean,
    streamDataModel: StreamDataModel?
) {

    // This branch runs only when isSeries is false and position is over 100. For example, position
    // 50 gives null, so nothing is written and only loadingState is posted.
    val seasonModel = if (!isSeries && position > 100) {
        AppFlags.watchHistoryChanged = true
        SeriesCategoryCache.cache = null
        episodeSeasonModel
    } else {
        null
    }
    seasonModel?.let { season ->
        val isWatched = withContext(vm.databaseHolder.dispatchers.io) {
            vm.databaseHolder.checkWatchEpisode(season.id)
        }
        // An episode already recorded only gets its time updated. A new one takes the position
        // before being inserted as a recent watch.
        if (isWatched) {
            withContext(vm.databaseHolder.dispatchers.io) {
                vm.databaseHolder.updateEpisodeWatchTime(season.id, position)
            }
        } else {
            season.watchTime = position
            withContext(vm.databaseHolder.dispatchers.io) {
                vm.databaseHolder.addRecentWatchEpisode(season)
            }
        }

        //recently watched series
        if (streamDataModel != null) {
            // The series entry keeps the episode id in sortIndex and the season number in tag,
            // both defaulting to 0.
            streamDataModel.apply {
                sortIndex = season.id ?: 0
                tag = season.seasonNumber ?: 0
            }
            val isDelete = vm.databaseHolder.checkRecentWatchExist(streamDataModel.seriesId, "series")
            if (isDelete) {
                withContext(vm.databaseHolder.dispatchers.io) {
                  vm.databaseHolder.updateEpisode(season.id ?: 0, season.seasonNumber ?: 0, streamDataModel.seriesId)
                }
            } else {
                vm.databaseHolder.addRecentWatchItem(streamDataModel)
            }
        }

    }
    vm.loadingState.postValue(fromExit)
}

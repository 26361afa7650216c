/*
 * Updates an episode's saved watch position on the database holder's IO dispatcher.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.withContext

suspend fun updateEpisodeWatchTimeCoroutine(vm: PlayerViewModel, seriesStreamId: Int?, position: Long) {
    withContext(vm.databaseHolder.dispatchers.io) { vm.databaseHolder.updateEpisodeWatchTime(seriesStreamId, position) }
}

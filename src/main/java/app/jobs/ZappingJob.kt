/*
 * Switches playback to the channel with the given number. It looks the channel up and rejects
 * unknown, uncategorised or locked channels by putting a message string resource into
 * seekPosition. Otherwise it records the channel and its category on PlayerActivity before
 * starting the live stream. Both database reads run on the holder's dispatcher.
 */
package app.jobs

import app.player.PlayerActivity
import app.repository.getChannelModel
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import com.lplay.lplayer.R
import kotlinx.coroutines.withContext

class ZappingJob(
    private val viewModel2: PlayerViewModel,
    private val chNumber: String
) {

    suspend operator fun invoke() {

        val repository = viewModel2.databaseHolder

        val streamData =
            withContext(repository.dispatchers.dispatcher) {
                repository.getChannelModel(chNumber)
            }

        if (streamData == null) {
            viewModel2.seekPosition.value = R.string.no_channel_found
            return
        }

        val categoryId = streamData.categoryId
        if (categoryId.isNullOrEmpty()) {
            viewModel2.seekPosition.value = R.string.no_channel_found
            return
        }

        val isLocked =
            withContext(repository.dispatchers.dispatcher) {
                repository.ifLockChannelExists(
                    streamData.streamType,
                    categoryId
                )
            }

        if (isLocked) {
            viewModel2.seekPosition.value = R.string.channel_locked
            return
        }

        // These static fields are updated before startLiveStream is called, and the category
        // object carries only the category id.
        PlayerActivity.currentStream = streamData
        PlayerActivity.currentCategory =
            CategoryModel().also {
                it.categoryId = streamData.categoryId
            }

        viewModel2.startLiveStream(categoryId)
    }
}

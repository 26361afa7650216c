/*
 * Loads streams matching an id, a type and a data string from the database holder on its
 * dispatcher. It then publishes the result through the view model's streams live data in the
 * caller's context.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.withContext

class StreamFetchJob(
    private val viewModel: PlayerViewModel,
    private val streamId: String,
    private val streamType:String,
    private val data: String
) {

    suspend operator fun invoke() {

        val result =
            withContext(viewModel.databaseHolder.dispatchers.dispatcher) {
                viewModel.databaseHolder.getStreams(
                    streamId,
                    streamType,
                    data
                )
            }

        viewModel.streamsLiveData.value = result
    }
}

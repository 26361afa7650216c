/*
 * Deletes one stream from the stream database after clearing the cached categories for its type,
 * and returns the database's result.
 */
package app.repository

import app.util.clearCategoryCacheByType
import com.velbevel.devplayer.models.StreamDataModel

class RemoveStreamContinuation(
    private val model: StreamDataModel,
    private val repository: AppRepository,
    private val streamId: String,
) {
    suspend fun invokeSuspend(): Boolean {
        val streamType = model.streamType
        // Series rows are identified by seriesId; every other type is identified by streamId.
        val finalId = if (model.streamType == "series") model.seriesId else model.streamId
        clearCategoryCacheByType(model.streamType)
        return repository.streamDatabase.deleteStream(finalId, streamType, streamId)
    }
}

/*
 * Coroutine step that returns streamDatabase.getStreams for the given id, center and type, passing
 * the nullable id and type through unchanged.
 */
package app.repository

import com.velbevel.devplayer.models.StreamDataModel
import kotlinx.coroutines.CoroutineScope

class GetAllStreamDataContinuation(
    val appRepository: AppRepository,
    val id: String?,
    val center: String,
    val type: String?
) : suspend (CoroutineScope) -> ArrayList<StreamDataModel> {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<StreamDataModel> =
        appRepository.streamDatabase.getStreams(id, center, type)
}

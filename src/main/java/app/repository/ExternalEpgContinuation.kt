/*
 * Gets EPG listings for one stream on a server by delegating to epgHandler, returning its list or
 * null unchanged.
 */
package app.repository

import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel

suspend fun AppRepository.getExternalEpg(
    serverId: Int,
    streamDataModel: StreamDataModel
): ArrayList<EpgListing>? {
    return epgHandler.queryEpgListings(serverId, streamDataModel)
}

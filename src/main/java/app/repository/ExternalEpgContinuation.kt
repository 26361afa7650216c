package app.repository

import com.velbevel.devplayer.models.StreamDataModel

suspend fun AppRepository.getExternalEpg(
    serverId: Int,
    streamDataModel: StreamDataModel
): List<ExternalEpgModel> {
    return epgHandler.getEpgList(serverId, streamDataModel)
}

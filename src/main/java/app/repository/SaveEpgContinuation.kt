package app.repository

import app.program.EpgEntry

class SaveEpgContinuation(
    private val repository: AppRepository,
    private val epgList: ArrayList<EpgEntry>?,
) {
    suspend fun invokeSuspend() {
        repository.epgDataBase.saveEpg(epgList)
    }
}

/*
 * Fetches EPG data and stores it when non-empty. It then marks the EPG status in preferences and
 * reports each stage through two LiveData flags.
 */
package app.jobs

import app.prefs.AppPrefs
import app.repository.EpgFetchContinuation
import com.velbevel.devplayer.viewmodels.ImportViewModel
import kotlinx.coroutines.withContext

suspend fun handleEpgCoroutine(
    vm: ImportViewModel
) {
    // EPG fetch + save
    val epgList = withContext(vm.importRepository.dispatchers.io) {
        EpgFetchContinuation().invokeSuspend()
    }
    // Fetch completion is posted before saving, even when the list is empty.
    vm.epgFetchedLiveData.postValue(true)
    if (epgList.isNotEmpty()) {
        withContext(vm.importRepository.dispatchers.io) {
            vm.importRepository.saveEpg(epgList)
        }
    }
    AppPrefs.editor?.apply {
        putBoolean("epg_api_status", true)
        apply()
    }
    vm.epgSavedLiveData.postValue(true)
}

/*
 * Downloads and parses an M3U list on the API service's IO dispatcher, reporting progress through
 * the callback. It then filters and stores the streams and posts success.
 */
package app.jobs

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.lplay.lplayer.R
import kotlinx.coroutines.withContext

suspend fun parseM3uCoroutine(vm: ImportViewModel, userUrl: String) {
    var streamList: ArrayList<StreamDataModel>? =
        withContext(vm.apiService.apiService.io) { vm.apiService.m3uList(userUrl, ParseM3uCallback(vm)) }
    // A null or empty result posts false and saves nothing.
    if (streamList.isNullOrEmpty()) {
        vm.statusLiveData.postValue(false)
    } else {
        vm.currentStepLiveData.postValue(vm.toastMaker.getString(R.string.saving_file))
        withContext(vm.importRepository.dispatchers.io) { vm.importRepository.filterM3uStreams(streamList) }
        vm.statusLiveData.postValue(true)
    }
}

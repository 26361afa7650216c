/*
 * Holds an API repository and two LiveData slots, update details and an update message, for
 * observers; no code here writes them.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import app.epg2.ToastMaker
import app.jobs.BaseViewModel
import app.repository.ApiRepository
import com.velbevel.devplayer.models.AppUpdateDataModel

class AppUpdateViewModel(
    val repository: ApiRepository,
    toast: ToastMaker
) : BaseViewModel() {
    val updateData = MutableLiveData<AppUpdateDataModel>()
    val updateMessage = MutableLiveData<String>()
}

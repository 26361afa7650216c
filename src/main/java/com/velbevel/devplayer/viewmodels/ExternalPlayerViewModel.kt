package com.velbevel.devplayer.viewmodels

import android.content.pm.ApplicationInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.epg2.ToastMaker
import app.repository.ExternalPlayerRepository
import com.velbevel.devplayer.models.ExternalPlayerModelClass

class ExternalPlayerViewModel(
    val repository: ExternalPlayerRepository,
    val toastMaker: ToastMaker
) : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val installedApps = MutableLiveData<ArrayList<ApplicationInfo>>()
    val playerModels = MutableLiveData<ArrayList<ExternalPlayerModelClass>>()
}

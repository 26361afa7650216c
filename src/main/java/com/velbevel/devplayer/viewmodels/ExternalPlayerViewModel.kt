/*
 * Lists and manages external players: getExternalPlayerList runs ExternalPlayerListJob in
 * viewModelScope with this view model, while removal and installed-app loading call their helper
 * functions directly and return their results. The LiveData fields carry loading state, installed
 * apps and player models for observers.
 */
package com.velbevel.devplayer.viewmodels

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.viewModelScope
import app.jobs.ExternalPlayerListJob
import app.jobs.loadInstalledPlayers
import app.jobs.removeExternalPlayerTask
import kotlinx.coroutines.launch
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

    fun getExternalPlayerList() {
        viewModelScope.launch { ExternalPlayerListJob(this@ExternalPlayerViewModel)() }
    }

    fun removeExternalPlayer(packageName: String) = removeExternalPlayerTask(packageName)

    /**
     * No coroutine here, so the helper runs on the caller's thread with the given PackageManager.
     */
    fun loadInstalledApps(pm: PackageManager) = loadInstalledPlayers(pm)
}

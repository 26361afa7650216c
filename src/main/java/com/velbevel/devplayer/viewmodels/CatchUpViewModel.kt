/*
 * Holds the API repository, a toast helper and LiveData for a loading flag and EPG listings;
 * nothing here fills them.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import app.epg2.ToastMaker
import app.jobs.BaseViewModel
import app.repository.ApiRepository
import com.velbevel.devplayer.models.EpgListing

class CatchUpViewModel(val repository: ApiRepository, val toast: ToastMaker) : BaseViewModel(){
    val isLoading = MutableLiveData<Boolean>()
    val epgListings = MutableLiveData<ArrayList<EpgListing>>()
}

/*
 * Gives the player screen its repository and an isLoading flag that drives its progress bar.
 */
package com.velbevel.ndplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repo.CategoryRepository

class PlayerViewModel(
    val repository: CategoryRepository
) : ViewModel() {

    val isLoading = MutableLiveData<Boolean>()
}

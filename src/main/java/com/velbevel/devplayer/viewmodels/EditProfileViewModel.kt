/*
 * Saves an edited profile by building a ProfileUpdateJob around this view model and invoking it in
 * viewModelScope, so clearing the view model cancels it.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.jobs.ProfileUpdateJob
import app.user.LogRepository
import com.velbevel.devplayer.models.MultiUserDBModel
import kotlinx.coroutines.launch

class EditProfileViewModel(var repository: LogRepository) : ViewModel() {

    fun updateProfile(model: MultiUserDBModel) {
        viewModelScope.launch { ProfileUpdateJob(this@EditProfileViewModel, model)() }
    }
}

package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.ViewModel
import app.user.LogRepository

class EditProfileViewModel(var repository: LogRepository) : ViewModel() {
}

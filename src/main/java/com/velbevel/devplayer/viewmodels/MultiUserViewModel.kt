/*
 * Manages saved profiles: validateM3u checks a playlist URL and either saves it as a new profile
 * or rewrites the session and app preferences to make it the active login. The other methods
 * launch list, single-login and delete jobs in viewModelScope. isValidating brackets the check and
 * isSuccess reports its outcome.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.epg2.ToastMaker
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import app.user.UserRepository
import app.jobs.deleteUserAndUserData
import app.jobs.multiUserAllListLambda
import app.jobs.singleLogLambda
import app.util.clearAllSessionData
import com.velbevel.devplayer.models.MultiUserDBModel
import com.lplay.lplayer.R
import kotlinx.coroutines.launch

class MultiUserViewModel(
    val repository: UserRepository,
    val toast: ToastMaker
) : ViewModel() {

    val users = MutableLiveData<ArrayList<MultiUserDBModel>>()
    val isLoading = MutableLiveData<Boolean>()
    val isSuccess = MutableLiveData<Boolean>()
    val isValidating = MutableLiveData<Boolean>()

    fun validateM3u(model: MultiUserDBModel, isAddProfileScreen: Boolean) {
        viewModelScope.launch {
            isValidating.value = true
            val m3uUrl = model.p3
            val name = model.name
            // Runs inside the coroutine, so isValidating stays true until the check returns.
            val isValid = repository.validateM3uUrl(m3uUrl)
            if (!isValid) {
                toast.showError(R.string.url_not_valid)
                isSuccess.value = false
            } else {
                if (isAddProfileScreen) {
                    repository.saveM3uProfile(m3uUrl, name)
                }else{
                    // Session data is cleared even when the URL is empty; only a non-empty URL
                    // writes new values, and isSuccess becomes true either way.
                    clearAllSessionData()
                    if (m3uUrl.isNotEmpty()) {
                        // Clearing and applying first drops the old session keys before the new
                        // ones go in; with a null editor, the safe calls skip every write.
                        SessionPrefs.editor?.clear()
                        SessionPrefs.editor?.apply()
                        // Empty fields fall back to "playlist", so a model with blank p1 and p2
                        // stores "playlist" for both.
                        val username = if (model.p1.isEmpty()) "playlist" else model.p1
                        SessionPrefs.editor?.putString("username", username)
                        SessionPrefs.editor?.apply()
                        val password = if (model.p2.isEmpty()) "playlist" else model.p2
                        SessionPrefs.editor?.putString("password", password)
                        SessionPrefs.editor?.apply()
                        SessionPrefs.editor?.putString("url", m3uUrl)
                        SessionPrefs.editor?.apply()
                        SessionPrefs.editor?.putString("name", model.name)
                        SessionPrefs.editor?.apply()
                        // Each sort key is reset to "0" for the new profile.
                        AppPrefs.editor?.putString("LiveSort", "0")
                        AppPrefs.editor?.apply()
                        AppPrefs.editor?.putString("VODSort", "0")
                        AppPrefs.editor?.apply()
                        AppPrefs.editor?.putString("SeriesSort", "0")
                        AppPrefs.editor?.apply()
                        // A null userid is stored as an empty string.
                        AppPrefs.setUserId(model.userid.orEmpty())
                        AppPrefs.clearEpgUrl()
                        AppPrefs.setUserLoggedIn()
                        AppPrefs.setLoginTypeXtream()
                    }
                }
                isSuccess.value = true
            }
            isValidating.value = false
        }
    }

    fun getAllUserList() {
        viewModelScope.launch { multiUserAllListLambda() }
    }

    fun singleLoginDB(model: MultiUserDBModel, isAddProfileScreen: Boolean) {
        viewModelScope.launch { singleLogLambda(model, isAddProfileScreen) }
    }

    fun deleteUserDb(userId: String?) {
        // A null id becomes an empty string before deleteUserAndUserData runs.
        viewModelScope.launch { deleteUserAndUserData(userId ?: "") }
    }
}

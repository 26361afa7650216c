/*
 * Logs a user in against a list of panel entries, trying one at a time. login writes the decoded,
 * normalized entry at retryIndex into user.p3, then in a coroutine checks for an existing profile,
 * calls repository.log and reads the Result. On an auth failure or an error it raises retryIndex
 * and calls itself until the last entry, where it reports an error. On an active account it adds
 * the profile or sets the userLogin preference.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.epg2.ToastMaker
import app.network.Result
import app.prefs.AppPrefs
import app.user.LogRepository
import app.util.decodeBase64Text
import app.util.getPanelNdsList
import app.util.normalizeUrl
import com.velbevel.devplayer.models.MultiUserDBModel
import com.lplay.lplayer.R
import kotlinx.coroutines.launch

class LogViewModel(
    var repository: LogRepository,
    val toast: ToastMaker
) : ViewModel(), LifecycleObserver {
    @JvmField var user = MultiUserDBModel()
    /**
     * Kept between calls and only raised here, so a later login starts at the last entry tried.
     */
    var retryIndex = 0
    val messageRes = MutableLiveData<Int>()
    val isLoading = MutableLiveData<Boolean>()
    val isSuccess = MutableLiveData<Boolean>()

    fun login(isLogin: Boolean) {
        val originalPass = user.p3
        val arrayList = getPanelNdsList()
        // An empty list, or a retryIndex past the end, shows the username/password error without
        // any request.
        if (arrayList.size > retryIndex) {
            user.p3 = normalizeUrl(decodeBase64Text(arrayList[retryIndex]))
            user.type = "xtream code api"
            viewModelScope.launch {
                if (isLogin) {
                    // Only new logins check registration; an existing profile ends this attempt
                    // without trying other entries.
                    if (repository.checkRegistration(user)) {
                        toast.showError(R.string.profile_exist)
                        isSuccess.value = false
                        return@launch
                    }
                }
                repository.log(user, isLogin).let {
                    if (it is Result.Success){
                        val userAuthModelClass = it.data
                        if (userAuthModelClass.userInfo?.auth == 1) {
                            // A null status fails this case-insensitive compare and falls to the
                            // expiry message.
                            if (userAuthModelClass.userInfo?.status.equals("Active", true)) {
                                isSuccess.value = false
                                isLoading.value = isLogin
                                if (isLogin) {
                                    repository.addMultiUser(user)
                                } else {
                                    AppPrefs.editor?.putBoolean("userLogin", true)
                                    AppPrefs.editor?.apply()
                                }
                            } else {
                                isSuccess.value = false
                                toast.showError(R.string.account_expire)
                            }
                        } else {
                            // With three entries, a failed auth at index 0 and then 1 retries at 1
                            // and 2; at index 2, which equals size - 1, the error is shown
                            // instead.
                            if (arrayList.size - 1 == retryIndex) {
                                isSuccess.value = false
                                toast.showError(R.string.validation_un_pw_error)
                            } else {
                                retryIndex++
                                login(isLogin)
                            }
                        }
                    } else if (it is Result.Error){
                        val error = it.error
                        if (arrayList.size - 1 == retryIndex) {
                            isSuccess.value = false
                            repository.onError(error)
                            toast.showError(R.string.error_server_internal)
                        } else {
                            retryIndex++
                            login(isLogin)
                        }
                    }
                }
            }
        } else
            toast.showError(R.string.validation_un_pw_error)
    }
}

/*
 * Refreshes the stored user's account info from the server and reports the outcome through toasts.
 * The user id comes from AppPrefs with "-1" as default; when no user is found, the function
 * returns before touching any state. isSuccess is raised for the request and lowered after a
 * Success or an Error response.
 */
package app.jobs

import app.prefs.AppPrefs
import app.repository.getUser
import app.repository.LogRepositoryImp
import com.velbevel.devplayer.models.UserAuthModelClass
import com.velbevel.devplayer.viewmodels.LogViewModel
import app.network.Result
import com.lplay.lplayer.R

suspend fun LogViewModel.refreshAccountInfoCoroutine() {
    val logRepositoryImp = repository as LogRepositoryImp
    val userId = AppPrefs.prefs?.getString("userId", "-1") ?: "-1"
    val user = logRepositoryImp.getUser(userId) ?: return
    isSuccess.value = true
    when (val response = logRepositoryImp.refreshAccountInfo(user)) {
        is Result.Success -> {
            val userAuthModelClass: UserAuthModelClass = response.data
            if (userAuthModelClass.userInfo != null) {
                // auth must be exactly 1 to pass; any other value, like a missing userInfo, gets
                // the same validation_un_pw_error message.
                if (userAuthModelClass.userInfo?.auth == 1) {
                    val status = userAuthModelClass.userInfo?.status
                    // The status match ignores case, so "active" also counts; only then is
                    // isLoading set to true.
                    if ("Active".equals(status, ignoreCase = true)) {
                        isLoading.value = true
                        toast.showShortMessage(R.string.Refreshed)
                    } else {
                        toast.showError(R.string.account_expire)
                    }
                }else{
                    toast.showError(R.string.validation_un_pw_error)
                }
            }else{
                toast.showError(R.string.validation_un_pw_error)
            }
            isSuccess.value = false
        }

        is Result.Error -> {
            val errorState = response.error
            isLoading.value = false
            isSuccess.value = false
            logRepositoryImp.onError(errorState)
            toast.showError(R.string.error_server_internal)
        }
        else -> {}
    }
}

/*
 * Checks a user's credentials through the repository's log call and acts on the result. An account
 * with auth 1 and an active status is either saved to the multi-user list or marked as logged in,
 * depending on isCheckList. isValidating is raised before the call and lowered once a Success or
 * Error result arrives, and each rejected case shows an error toast.
 */
package app.jobs

import app.network.Result
import app.prefs.AppPrefs
import app.repository.AddMultiUsersContinuation
import app.repository.LogRepositoryImp
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.MultiUserViewModel
import com.lplay.lplayer.R
import kotlinx.coroutines.withContext

internal suspend fun MultiUserViewModel.singleLogLambda(
    dbModel: MultiUserDBModel,
    isCheckList: Boolean
) {
    isValidating.value = true
    (repository as LogRepositoryImp).run {
        when (val result = log(dbModel, isCheckList)) {
            is Result.Success -> {
                result.data.run {
                    isValidating.value = false
                    // A missing auth value ends the function after the credentials error toast,
                    // since return run yields the result of the toast call.
                    val status = userInfo?.auth ?: return run {
                        toast.showError(R.string.validation_un_pw_error)
                    }

                    if (status == 1) {

                        // The status is compared ignoring case, so active or ACTIVE also pass; a
                        // null status fails the check and shows the expiry message.
                        if (userInfo?.status.equals("Active", true)) {
                            // isLoading becomes true only on the check-list path, where the user
                            // is added to the stored list on logDatabase.io; otherwise the
                            // userLogin flag is set in preferences.
                            isLoading.value = isCheckList

                            if (isCheckList) {
                                withContext(logDatabase.io) {
                                    AddMultiUsersContinuation(repository as LogRepositoryImp, dbModel)(this)
                                }
                            } else {
                                AppPrefs.editor?.putBoolean("userLogin", true)
                                AppPrefs.editor?.apply()
                            }
                        } else {
                            toast.showError(R.string.account_expire)
                        }

                    } else {
                        toast.showError(R.string.validation_un_pw_error)
                    }
                }
            }

            is Result.Error -> {
                isValidating.value = false
                // onError receives the error first, and the server error toast is shown whatever
                // onError returns.
                onError(result.error).run {
                    toast.showError(R.string.error_server_internal)
                }
            }
            else -> {}
        }
    }
}

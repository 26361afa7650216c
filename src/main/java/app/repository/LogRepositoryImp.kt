/*
 * Logs accounts in against their server, fetches panel info, refreshes account details and hands
 * profile storage tasks to helper classes. log and refreshAccountInfo call login through a service
 * built for the account's URL, map the result and, on a redirection, store the new URL in the
 * model and retry. A successful log with pass false validates the account, resets cached streams
 * and session prefs when the username changes, records the user id in AppPrefs and saves session
 * info. Each profile method runs a helper object on the io dispatcher of logDatabase, handing it
 * this repository so it can use the public database fields.
 */
package app.repository

import app.epg2.M3uParser
import app.error.ApiError
import app.error.ErrorMapper
import app.network.ApiServiceFactory
import app.network.Result
import app.prefs.AppPrefs
import app.prefs.MultiUserDatabase
import app.prefs.RecentWatchDatabase
import app.prefs.SessionPrefs
import app.prefs.StreamDbHelper
import app.util.clearAllSessionData
import app.util.clearCategoryCaches
import app.util.decodeBase64Text
import app.util.normalizeUrl
import app.coroutines.DispatcherProvider
import app.user.LogRepository
import app.user.UserRepository
import kotlinx.coroutines.withContext
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.models.UserAuthModelClass
import com.velbevel.devplayer.models.codeactivator.PanelModel

/**
 * errorMapper and logDatabase go to BaseRepository as api and database; the database helpers stay
 * public so helper classes such as SaveM3uProfile can reach them through this repository.
 */
class LogRepositoryImp(
    private val apiService: ApiServiceFactory,
    val multiUserDb: MultiUserDatabase,
    val streamDatabase: StreamDbHelper,
    val recentDatabase : RecentWatchDatabase,
    val dbHelper: M3uParser,
    errorMapper: ErrorMapper,
    val logDatabase : DispatcherProvider
) : BaseRepository(
    api = errorMapper,
    database = logDatabase
), LogRepository, UserRepository {

    /**
     * With pass true all local bookkeeping is skipped and only the login result comes back; with
     * pass false, prefs and the user database change only when the server returns both serverInfo
     * and userInfo, auth equals 1 and status is Active.
     */
    override suspend fun log(model: MultiUserDBModel, pass: Boolean): Result<UserAuthModelClass> {
        val result: Result<UserAuthModelClass> = execute {
            apiService.createService(model.p3).login(model.p1, model.p2)
        }

        val mappedResult: Result<UserAuthModelClass>
        if (result is Result.Success) {
            val authModel = result.data

            if (!pass) {

                val userInfo = authModel.userInfo
                val serverInfo = authModel.serverInfo

                if (serverInfo != null && userInfo != null) {

                    val auth = userInfo.auth
                    val status = userInfo.status

                    if (auth != null && auth == 1) {

                        // The status check ignores case, so "active" or "ACTIVE" also passes.
                        if (status.equals("Active", ignoreCase = true)) {

                            val username = userInfo.username
                            val sessionPrefs = SessionPrefs.prefs
                            // Without SessionPrefs.prefs the stored name becomes an empty string,
                            // so any non-empty username counts as a different account and triggers
                            // the reset below.
                            val savedUsername: String? = if (sessionPrefs != null) sessionPrefs.getString("username", "") else null
                            val storedUsername = savedUsername ?: ""

                            // A different account logs in: drop the cached streams and session
                            if (!username.equals(storedUsername, ignoreCase = true)) {
                                streamDatabase.resetTables()

                                // Both the clear and the apply go through SessionPrefs.editor, so
                                // the emptied session is written only when that editor exists.
                                val clearEditor = SessionPrefs.editor
                                if (clearEditor != null) {
                                    clearEditor.clear()
                                }
                                val applyEditor = SessionPrefs.editor
                                if (applyEditor != null) {
                                    applyEditor.apply()
                                }
                            }

                            // An existing account reuses its stored id; both branches end by
                            // saving the id under userId in AppPrefs.
                            val value = multiUserDb.userExists(model)

                            if (value) {
                                val userId = multiUserDb.getUserId(model)
                                val putEditor = AppPrefs.editor
                                if (putEditor != null) {
                                    putEditor.putString("userId", userId)
                                }

                                val applyEditor = AppPrefs.editor

                                if (applyEditor != null) {
                                    applyEditor.apply()
                                }
                            } else {

                                // After insertUser the existence check runs again and getUserId
                                // fetches the new id; if the check still fails, no userId is
                                // written.
                                multiUserDb.insertUser(model)
                                val value2 = multiUserDb.userExists(model)


                                if (value2) {
                                    val userId = multiUserDb.getUserId(model)
                                    val putEditor = AppPrefs.editor
                                    if (putEditor != null) {
                                        putEditor.putString("userId", userId)
                                    }
                                    val applyEditor = AppPrefs.editor
                                    if (applyEditor != null) {
                                        applyEditor.apply()
                                    }
                                }
                            }

                            // These clears run before saveUserInfo and buildAndSaveUrl, so the
                            // account data saved below is written after the clearing.
                            clearAllSessionData()
                            clearCategoryCaches()

                            // The EPG URL is reset to empty and the login type is set to xtream
                            // code api for this session.
                            val epgEditor = AppPrefs.editor
                            if (epgEditor != null) {
                                epgEditor.putString("epg_url", "")
                            }
                            val epgApplyEditor = AppPrefs.editor
                            if (epgApplyEditor != null) {
                                epgApplyEditor.apply()
                            }
                            val loginTypeEditor = AppPrefs.editor
                            if (loginTypeEditor != null) {
                                loginTypeEditor.putString("login_type", "xtream code api")
                            }
                            val loginTypeApplyEditor = AppPrefs.editor
                            if (loginTypeApplyEditor != null) {
                                loginTypeApplyEditor.apply()
                            }

                            SessionPrefs.saveUserInfo(userInfo, model.name)
                            SessionPrefs.buildAndSaveUrl(serverInfo, model.p3)
                        }
                    }
                }
            }

            // Success carries the same auth model whether or not the checks above passed, so
            // callers must inspect userInfo themselves.
            mappedResult = Result.Success(authModel)

        } else if (result is Result.Error) {
            mappedResult = Result.Error(result.error)

        } else if (result is Result.Redirection) {
            mappedResult = Result.Redirection(result.url)

        } else {
            throw NoWhenBranchMatchedException()
        }

        // A redirection rewrites p3 on the caller's model and repeats the login with the same pass
        // flag; for example a server at URL A answering with URL B makes the second call log in at
        // B.
        if (mappedResult is Result.Redirection) {
            model.p3 = mappedResult.url
            return log(model, pass)
        }

        return mappedResult
    }

    override suspend fun panel(): Result<PanelModel> {
        val result: Result<PanelModel> = execute {
            // A panel_dns_url saved in AppPrefs wins; otherwise the built-in encoded address is
            // decoded, and either one passes through normalizeUrl before the service is built.
            val url = normalizeUrl(AppPrefs.prefs?.getString("panel_dns_url", null) ?: decodeBase64Text("bi5hcGkudXMyMS5saXZlL0FwaS9kbnM="))
            apiService.createService(url).getPanelInfo()
        }

        // Each result variant is rebuilt unchanged, so the caller gets the same data, error or
        // redirect URL.
        return when (result) {
            is Result.Success -> Result.Success(result.data)
            is Result.Error -> Result.Error(result.error)
            is Result.Redirection -> Result.Redirection(result.url)
        }
    }

    /**
     * Unlike log, this only refreshes session info: it requires auth equal to 1 but checks no
     * status and touches neither the user database, the stream tables nor the caches.
     */
    override suspend fun refreshAccountInfo(
        multiUserDB: MultiUserDBModel
    ): Result<UserAuthModelClass> {
        val result: Result<UserAuthModelClass> = execute {
            apiService.createService(multiUserDB.p3).login(multiUserDB.p1, multiUserDB.p2)
        }

        val mappedResult: Result<UserAuthModelClass>

        if (result is Result.Success) {

            val authModel = result.data
            val userInfo = authModel.userInfo
            val serverInfo = authModel.serverInfo

            if (serverInfo != null && userInfo != null) {

                val auth = userInfo.auth
                if (auth != null && auth == 1) {
                    SessionPrefs.saveUserInfo(userInfo,multiUserDB.name)
                    SessionPrefs.buildAndSaveUrl(serverInfo, multiUserDB.p3)
                }
            }

            mappedResult = Result.Success(authModel)

        } else if (result is Result.Error) {
            mappedResult = Result.Error(result.error)

        } else if (result is Result.Redirection) {
            mappedResult = Result.Redirection(result.url)

        } else {
            throw NoWhenBranchMatchedException()
        }

        // Redirection handling matches log: p3 is replaced and the refresh is retried against the
        // new URL.
        if (mappedResult is Result.Redirection) {
            multiUserDB.p3 = mappedResult.url
            return refreshAccountInfo(multiUserDB)
        }

        return mappedResult
    }



    override fun onError(error: ApiError) {

    }

    /**
     * Each of these switches to logDatabase.io with withContext, runs its helper with this
     * repository and returns the helper's result.
     */
    override suspend fun checkRegistration(user: MultiUserDBModel): Boolean =
        withContext(logDatabase.io) { CheckRegistrationContinuation(this@LogRepositoryImp, user)(this) }

    override suspend fun addMultiUser(user: MultiUserDBModel): Boolean =
        withContext(logDatabase.io) { AddMultiUsersContinuation(this@LogRepositoryImp, user)(this) }

    override suspend fun updateUserProfile(model: MultiUserDBModel) =
        withContext(logDatabase.io) { LogUpdateUserProfileContinuation(this@LogRepositoryImp, model).updateUserProfile() }

    override suspend fun validateM3uUrl(url: String): Boolean =
        withContext(logDatabase.io) { LogValidateM3uContinuation(this@LogRepositoryImp, url).validateM3u() }

    override suspend fun saveM3uProfile(url: String, name: String): Boolean =
        withContext(logDatabase.io) { SaveM3uProfile(this@LogRepositoryImp, url, name)(this) }

    override suspend fun deleteUserData(userId: String): Boolean =
        withContext(logDatabase.io) { DeleteUserDataContinuation(this@LogRepositoryImp, userId)(this) }
}

package app.user

import app.error.ApiError
import app.network.Result
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.models.UserAuthModelClass
import com.velbevel.devplayer.models.codeactivator.PanelModel

/** Xtream login and profile work of LogViewModel / EditProfileViewModel (implemented by app.repository.LogRepositoryImp). */
interface LogRepository {
    suspend fun log(model: MultiUserDBModel, pass: Boolean): Result<UserAuthModelClass>
    suspend fun panel(): Result<PanelModel>
    suspend fun refreshAccountInfo(multiUserDB: MultiUserDBModel): Result<UserAuthModelClass>
    suspend fun checkRegistration(user: MultiUserDBModel): Boolean
    suspend fun addMultiUser(user: MultiUserDBModel): Boolean
    suspend fun updateUserProfile(model: MultiUserDBModel)
    fun onError(error: ApiError)
}

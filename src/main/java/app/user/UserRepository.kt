package app.user

import app.error.ApiError

/** Profile list work of MultiUserViewModel (implemented by app.repository.LogRepositoryImp). */
interface UserRepository {
    suspend fun validateM3uUrl(url: String): Boolean
    suspend fun saveM3uProfile(url: String, name: String): Boolean
    suspend fun deleteUserData(userId: String): Boolean
    fun onError(error: ApiError)
}

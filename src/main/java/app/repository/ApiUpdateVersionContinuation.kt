package app.repository

import app.network.ApiClient
import app.network.AppUpdateResponseCallback
import app.update.UpdateCallback

class ApiUpdateVersionContinuation(
    private val apiRepository: ApiRepository,
    private val callback: UpdateCallback?,
) {
    suspend fun invokeSuspend() {
        try {
            ApiClient.createApiService()?.checkAppUpdate()?.enqueue(AppUpdateResponseCallback(callback))
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onUpdateCheck(false, null, null)
        }
    }
}

/*
 * Queues an app-update check through the API service and passes the result to UpdateCallback.
 * Exceptions are reported straight to the listener.
 */
package app.repository

import app.network.ApiClient
import app.listener.AppUpdateListener
import app.network.UpdateCallback

class ApiUpdateVersionContinuation(
    private val apiRepository: ApiRepository,
    private val callback: AppUpdateListener?,
) {
    suspend fun invokeSuspend() {
        try {
            ApiClient.createApiService()?.checkAppUpdate()?.enqueue(UpdateCallback(callback))
        } catch (e: Exception) {
            e.printStackTrace()
            // Only exceptions thrown while creating or queuing the call reach here; if the service
            // is null, nothing is queued and the listener hears nothing.
            callback?.onUpdateChecked(false, null, null)
        }
    }
}

/*
 * Turns the update-check response into AppUpdateListener calls. On success it reports true with
 * the server version and its URL; on an HTTP error or network failure it reports false with nulls.
 */
package app.network

import app.listener.AppUpdateListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.velbevel.devplayer.models.AppUpdateResponseModel

class UpdateCallback(val listener: AppUpdateListener?) : Callback<AppUpdateResponseModel> {
    override fun onResponse(
        call: Call<AppUpdateResponseModel>,
        response: Response<AppUpdateResponseModel>
    ) {
        if (response.isSuccessful() && response.body() != null) {
            val serverVersion = response.body()!!.data?.version
            // Versions arrive with dots written as zeros: "3.0" becomes "300" for comparison, and
            // a server value of "301" is reported as "3.1". A null, empty or equal version makes
            // no listener call at all.
            if (serverVersion != null && serverVersion.isNotEmpty() && serverVersion != "3.0".replace(".", "0") && listener != null) {
                listener.onUpdateChecked(true, serverVersion.replace("0", "."), response.body()?.data?.url)
            }
        } else {
            listener?.onUpdateChecked(false, null, null)
        }
    }

    override fun onFailure(call: Call<AppUpdateResponseModel>, t: Throwable) {
        listener?.onUpdateChecked(false, null, null)
    }
}

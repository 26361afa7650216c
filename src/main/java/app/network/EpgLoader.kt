/*
 * Resolves redirects for a URL before handing it to a MenuCallback, and loads short EPG data for a
 * stream into an EpgLoadListener. Both work asynchronously: checkRedirect enqueues an OkHttp call
 * answered by RedirectCallback, and fetchShortEpg enqueues a Retrofit call answered by
 * EpgCallback. On a 301 or 302, each callback calls back into its loader to start over with a new
 * URL.
 */
package app.network

import android.util.Log
import app.callback2.EpgLoadListener
import app.callback2.MenuCallback
import app.epg2.ToastMaker
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import com.velbevel.devplayer.models.SingleEPGModel
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Handles raw network logic (Redirects / Retrofit Callbacks).
 */
class EpgLoader(toastMaker: ToastMaker) {

    /**
     * Checks if a URL needs redirection resolution (OkHttp Logic)
     */
    fun checkRedirect(urlString: String, callback: MenuCallback) {
        try {
            // A missing preference and a null prefs object both count as enabled.
            val isRedirectionEnabled = AppPrefs.prefs?.getBoolean("isRedirectionCastEnable", true) ?: true

            if (isRedirectionEnabled) {
                // A default OkHttpClient follows redirects itself, so a request to A that is
                // redirected to B reaches RedirectCallback with B as response.request.url.
                val client = OkHttpClient()
                val request = Request.Builder().url(urlString).build()
                val call = client.newCall(request)

                // Non-blocking IO for redirect check
                call.enqueue(RedirectCallback(callback, urlString, this))
            } else {
                callback.onTextEntered(urlString)
            }
        } catch (e: Exception) {
            // Request.Builder().url throws IllegalArgumentException for a malformed URL, such as
            // one without http or https; the original string is then passed on unchanged.
            e.printStackTrace()
            callback.onTextEntered(urlString) // Fallback to original
        }
    }

    /**
     * Fetches EPG logic (Retrofit Logic)
     */
    fun fetchShortEpg(baseUrl: String?, streamId: String?, isLimited: Boolean, callBack: EpgLoadListener) {
        try {
            // createRetrofit throws for a null, empty or slash-less base URL, and the catch below
            // turns that into onFailure.
            val apiService = ApiClient.createRetrofit(baseUrl).create(ApiService::class.java)
            val username = SessionPrefs.prefs?.getString("username", "") ?: ""
            val password = SessionPrefs.prefs?.getString("password", "") ?: ""

            val call = if (isLimited) {
                apiService.getStreamEpgLimited(username, password, streamId, 0, "get_short_epg")
            } else {
                apiService.getShortEpgCall(username, password, streamId, "get_short_epg")
            }

            call?.enqueue(EpgCallback(callBack, this, streamId, isLimited))
        } catch (e: Exception) {
            e.printStackTrace()
            callBack.onFailure()
        }
    }

    // --- HELPER CLASSES ---

    private class RedirectCallback(
        private val callback: MenuCallback,
        private val originalUrl: String,
        private val loader: EpgLoader
    ) : Callback {

        /**
         * OkHttp runs these callbacks on its own dispatcher threads, so MenuCallback.onTextEntered
         * is called off the main thread.
         */
        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                val finalUrl = response.request.url.toString()
                Log.e("redirected url", "url-> length ${finalUrl.length}")
                callback.onTextEntered(finalUrl)
            } else {
                if (response.code == 301 || response.code == 302) {
                    // Recursive redirect
                    loader.checkRedirect(response.request.url.toString(), callback)
                } else {
                    callback.onTextEntered(originalUrl)
                }
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            // Fallback to original URL on failure
            callback.onTextEntered(originalUrl)
            Log.e("chrome cast ====>  ", "Unable to cast,please try again")
        }
    }

    private class EpgCallback(
        private val callBack: EpgLoadListener,
        private val loader: EpgLoader,
        private val streamId: String?,
        private val isLimited: Boolean
    ) : retrofit2.Callback<SingleEPGModel> {

        /**
         * On Android, Retrofit delivers these callbacks on the main thread by default.
         */
        override fun onResponse(call: retrofit2.Call<SingleEPGModel>, response: retrofit2.Response<SingleEPGModel>) {
            if (response.isSuccessful() && response.body() != null) {
                callBack.onLoaded(response.body()!!)
            } else {
                if (response.raw().code == 301 || response.raw().code == 302) {
                    val location = response.raw().header("Location")
                    if (location != null) {
                        // Recursive Logic
                        val parts = location.split("/player_api.php").toTypedArray()
                        loader.fetchShortEpg(parts[0], streamId, isLimited, callBack)
                    } else {
                        callBack.onFailure()
                    }
                } else {
                    callBack.onFailure()
                }
            }
        }

        override fun onFailure(call: retrofit2.Call<SingleEPGModel>, t: Throwable) {
            t.printStackTrace()
            callBack.onFailure()
        }
    }
}

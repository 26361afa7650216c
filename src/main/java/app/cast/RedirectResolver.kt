package app.cast

import android.util.Log
import app.callback2.MenuCallback
import app.prefs.AppPrefs
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object RedirectResolver {

    /**
     * When redirection for casting is enabled, requests the url and calls back
     * with the url it resolves to, following 301/302 responses again.
     * Otherwise, and on error, it simply calls back the provided callback with provided url
     * @param  url  url to resolve
     * @param callback  callback to invoke upon resolving the url
     */
    fun resolve(
        url: String, callback: MenuCallback
    ) {
        try {
            // With no prefs or no stored value, redirection counts as enabled.
            val isRedirectEnable = AppPrefs.prefs?.getBoolean("isRedirectionCastEnable", true) ?: true
            if(isRedirectEnable)
            {
                // OkHttp follows redirects by default, so the response usually carries the final
                // URL.
                OkHttpClient().newCall(Request.Builder().url(url).build())
                    .enqueue(RedirectCallback(callback, url))
            } else
            {
                callback.onTextEntered(url)
            }

            // The fallback below runs only when building or enqueuing throws, such as on a
            // malformed url.
            return
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        callback.onTextEntered(url)
    }



    /**
     * internal class to handle redirection callback
     * @param  callback  callback to be called upon resolving the url
     * @param url actual url passed in resolve method to be chromecast
     * on error
     */
    private class RedirectCallback(
        val callback: MenuCallback,
        val url: String
    ) : Callback {
        /**
         * The original url is passed back so the caller still gets one answer on failure.
         */
        override fun onFailure(call: Call, e: java.io.IOException) {
            e.printStackTrace()
            callback.onTextEntered(url)
            Log.e("chrome cast ====>  ","Unable to cast,please try again")
        }

        override fun onResponse(call: Call, response: Response) {
            if (response.isSuccessful) {
                // The request of the last response is the one sent after any followed redirects.
                val finalUrl = response.request.url.toString()
                Log.e("redirected url", "url-> length ${finalUrl.length}")
                callback.onTextEntered(finalUrl)

            } else if (response.code == 301 || response.code == 302) {
                // Starts a new resolution from the redirect response's request URL, with the same
                // callback.
                resolve(response.request.url.toString(), callback)
            } else {
                callback.onTextEntered(url)
            }
        }
    }
}

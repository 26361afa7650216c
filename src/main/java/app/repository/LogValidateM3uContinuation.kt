/*
 * Checks whether a URL answers an HTTP POST with status 200 or 405 and treats either as valid.
 * Redirects are followed, and the connect and read timeouts are 30 seconds each. Any exception,
 * such as a malformed URL or a network failure, leaves the result false.
 */
package app.repository

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL

class LogValidateM3uContinuation(
    private val repository: LogRepositoryImp,
    private val url: String
) {
    suspend fun validateM3u(): Boolean {
        var isValidM3u = false

        try {
            val url = URL(url)
            val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = true
            connection.connectTimeout = 30 * 1000
            connection.readTimeout = 30 * 1000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.doInput = true
            connection.connect()
            val status: Int = connection.responseCode

            // A 405 reply also passes, so a server that exists but refuses POST still counts as
            // valid.
            isValidM3u = status == HttpURLConnection.HTTP_OK || status == 405
        } catch (e: Exception) {
            Log.e("Google", e.toString())
        }
        return isValidM3u
    }
}

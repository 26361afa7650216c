/*
 * Turns Retrofit responses into Result values. execute runs the request on the io dispatcher taken
 * from database. It hands the response to handleResponse and maps any thrown error through api.
 * handleResponse writes the new base url to SessionPrefs before returning Redirection, so later
 * requests can read it.
 */
package app.repository

import app.coroutines.DispatcherProvider
import app.error.ErrorMapper
import app.error.Failure
import app.network.Result
import app.prefs.SessionPrefs
import app.util.ExceptionReporter
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

open class BaseRepository(private val api: ErrorMapper, private val database: DispatcherProvider) {

    protected fun <Input> handleResponse(response: Response<Input>): Result<Input> {
        val rawResponse = response.raw()
        // Only 2xx codes are success, and a 2xx with a null body still becomes EmptyResponse.
        // Codes 301 and 302 are redirects, and every other code, including 303 and 304, goes to
        // api.mapError.
        return if (rawResponse.code in 200..299) {
            val body = response.body()
            if (body != null) {
                Result.Success(body)
            } else {
                Result.Error(Failure.EmptyResponse)
            }
        } else if (rawResponse.code in 301..302) {
            val locationHeader = rawResponse.headers["Location"]
            if (locationHeader != null) {
                // The new base url is the part of the location before "/player_api.php"
                val tokens = Regex("/player_api.php").split(locationHeader).toTypedArray()
                // If the Location header lacks the separator, split yields one element, so the
                // whole header is stored as the url.
                SessionPrefs.editor?.putString("url", tokens[0])
                SessionPrefs.editor?.apply()
                Result.Redirection(tokens[0])
            } else {
                Result.Error(api.mapError(HttpException(response)))
            }
        } else {
            Result.Error(api.mapError(HttpException(response)))
        }
    }

    suspend fun <Input> execute(request: suspend () -> Response<Input>): Result<Input> {
        return withContext(database.io) {
            try {
                handleResponse(request())
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                e.message
                Result.Error(api.mapError(e))
            } catch (e: Exception) {
                e.printStackTrace()
                ExceptionReporter.report(e, "Api Exception")
                Result.Error(api.mapError(e))
            }
        }
    }
}

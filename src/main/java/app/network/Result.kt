/*
 * Sealed outcome of an API call: non-null data on success, an ApiError, or a URL to follow.
 */
package app.network

import app.error.ApiError

sealed class Result<out T> {

    data class Success<out T : Any>(val data: T) : Result<T>()

    data class Error(val error: ApiError) : Result<Nothing>()

    data class Redirection(val url: String) : Result<Nothing>()
}

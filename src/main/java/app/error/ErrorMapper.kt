/*
 * Turns a caught throwable into an error kind: HTTP failures by status code, an unresolved host as
 * NoNetwork, OutOfMemoryError as OutOfMemory, anything else as Other.
 */
package app.error

import retrofit2.HttpException
import java.net.UnknownHostException

class ErrorMapper {

    fun mapError(e: Throwable): ApiError {
        val kind = when (e) {
            is HttpException -> when (e.code()) {
                401 -> ErrorKind.Unauthorized
                404 -> ErrorKind.NotFound
                408 -> ErrorKind.Timeout
                500 -> ErrorKind.ServerError
                501 -> ErrorKind.Other()
                503 -> ErrorKind.ServiceUnavailable
                422 -> ErrorKind.Unknown
                else -> ErrorKind.Unknown
            }
            is UnknownHostException -> ErrorKind.NoNetwork
            is OutOfMemoryError -> ErrorKind.OutOfMemory
            else -> ErrorKind.Other()
        }
        return kind
    }
}

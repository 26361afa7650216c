package app.error

/** The kind of a failed request, as [ErrorMapper.mapError] sorts it. */
sealed class ErrorKind : ApiError {
    object Unauthorized : ErrorKind()
    object NotFound : ErrorKind()
    object Timeout : ErrorKind()
    object ServerError : ErrorKind()
    object ServiceUnavailable : ErrorKind()
    object Unknown : ErrorKind()
    object NoNetwork : ErrorKind()
    object OutOfMemory : ErrorKind()
    class Other : ErrorKind()
}

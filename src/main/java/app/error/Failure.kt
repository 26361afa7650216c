package app.error

/** A request that answered but gave nothing usable. */
sealed class Failure : ApiError {
    object EmptyResponse : Failure()
}

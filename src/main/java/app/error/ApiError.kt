package app.error

/** What a failed call carries in [app.network.Result.Error]: an [ErrorKind], a [Failure] or a [app.state.ViewState]. */
interface ApiError

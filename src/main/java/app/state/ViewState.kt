/*
 * Sealed screen states, also ApiError; every case but Failed is a singleton, and Failed does not
 * store its optional error.
 */
package app.state

import app.error.ApiError

sealed class ViewState : ApiError {
    object Loading : ViewState()
    object Idle : ViewState()
    object Empty : ViewState()
    object Content : ViewState()
    object Refreshing : ViewState()
    object Paused : ViewState()
    object Retrying : ViewState()
    object Offline : ViewState()
    class Failed(error: Throwable? = null) : ViewState()
    object Cancelled : ViewState()
}

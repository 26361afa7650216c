/*
 * Callbacks for an error, for completion, for integer progress updates and for setting a
 * controller visibility value.
 */
package app.callback2

interface CompletionCallback {
    fun onError()
    fun onComplete()
    fun onProgressUpdate(progress: Int)
    fun setControllerVisibility(visibility: Int)
}

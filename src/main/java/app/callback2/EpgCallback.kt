/*
 * Receives an integer progress value and a title string.
 */
package app.callback2

interface EpgCallback {
    fun setProgress(progress: Int)
    fun setTitle(title: String)
}

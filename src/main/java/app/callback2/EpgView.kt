/*
 * Receives a progress value plus time and title strings for the now and next entries.
 */
package app.callback2

interface EpgView {
    fun setProgress(progress: Int)
    fun setNowTime(time: String)
    fun setNowTitle(title: String)
    fun setNextTime(time: String)
    fun setNextTitle(title: String)
}

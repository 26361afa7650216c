/*
 * Callbacks for show, hide and refresh events, plus visibility changes carrying a flag.
 */
package app.callback2

interface ActionCallback2 {
    fun onShow()
    fun onVisibilityChanged(isVisible: Boolean)
    fun onHide()
    fun onRefresh()
}

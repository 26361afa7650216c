/*
 * A single callback that receives a changed progress value as an integer.
 */
package app.callback2

interface PositionListener {
    fun onPositionChanged(progress: Int)
}

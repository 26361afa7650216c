/*
 * A single callback that receives a time value in milliseconds as a Long.
 */
package app.callback2

interface TimeListener {
    fun onTimeUpdate(timeMs: Long)
}

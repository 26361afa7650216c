/*
 * A single callback that delivers one boolean result to the implementer.
 */
package app.callback2

interface BoolCallback {
    fun onResult(result: Boolean)
}

/*
 * A single callback that passes a checked flag together with the selected speed as a float.
 */
package app.callback2

interface SpeedCallback {
    fun onSpeedSelected(isChecked: Boolean, speed: Float)
}

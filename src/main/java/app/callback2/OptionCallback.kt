/*
 * A single callback that receives the selected position as an integer.
 */
package app.callback2

interface OptionCallback {
    fun onSelected(position: Int)
}

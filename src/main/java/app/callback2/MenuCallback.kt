/*
 * A single callback that receives the entered text as a string.
 */
package app.callback2

interface MenuCallback {
    fun onTextEntered(text: String)
}

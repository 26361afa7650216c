/*
 * Two callbacks that tell the implementer whether an image load succeeded or failed.
 */
package app.callback2

interface ImageLoadListener {
    fun onLoadSuccess()
    fun onLoadError()
}

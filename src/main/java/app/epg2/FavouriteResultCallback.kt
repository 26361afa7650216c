/*
 * Passes a BoolCallback result unchanged to onVisibilityChanged on the wrapped ActionCallback2.
 */
package app.epg2

import app.callback2.ActionCallback2
import app.callback2.BoolCallback

class FavouriteResultCallback(private val resultCallback: ActionCallback2) : BoolCallback {
    override fun onResult(result: Boolean) {
        resultCallback.onVisibilityChanged(result)
    }
}

package app.epg2

import w3.ActionCallback2
import w3.BoolCallback

class FavouriteResultCallback(private val resultCallback: ActionCallback2) : BoolCallback {
    override fun onResult(result: Boolean) {
        resultCallback.onResult(result)
    }
}

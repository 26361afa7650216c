/*
 * Confirmation handler: on confirm it asks StreamOptionsMenu to remove the model from the
 * "playlist" list and relays the removal result to the optional callback. Cancel does nothing.
 */
package app.epg2

import com.velbevel.devplayer.models.StreamDataModel
import app.callback2.BoolCallback
import app.callback2.ResultCallback

class PlaylistAddAction(
    private val owner: StreamOptionsMenu,
    private val model: StreamDataModel,
    private val callback: BoolCallback?
) : ResultCallback {

    override fun onConfirm() {
        owner.removeFromFavouriteOrPlaylist(model, "playlist", object : BoolCallback {
            override fun onResult(result: Boolean) {
                callback?.onResult(result)
            }
        })
    }

    override fun onCancel() {}
}

package app.epg2

import com.velbevel.devplayer.models.StreamDataModel
import w3.BoolCallback
import w3.ResultCallback

class PlaylistAddAction(
    private val owner: StreamOptionsMenu,
    private val model: StreamDataModel,
    private val callback: BoolCallback?
) : ResultCallback {

    override fun addToPlaylist() {
        owner.removeFromFavouriteOrPlaylist(model, "playlist", object : BoolCallback {
            override fun onResult(result: Boolean) {
                callback?.onResult(result)
            }
        })
    }

    override fun onCancel() {}
}

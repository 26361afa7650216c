package app.adapters

import app.callbacks.ActionCallback2
import app.ui.click.setVisible
import com.velbevel.devplayer.models.StreamDataModel
import java.util.ArrayList

/**
 * Callback that updates a channel row and the adapter's list after an action on a stream.
 */
class ChannelItemCallback(
    private val holder: ChannelAdapter.ChannelViewHolder,
    private val adapter: ChannelAdapter,
    private val model: StreamDataModel,
) : ActionCallback2 {

    override fun onRequestEpg() {
        adapter.epgLoader.requestEpg()
    }

    override fun setFavoriteState(isFavorite: Boolean) {
        holder.favoriteIcon?.setVisible(isFavorite)
    }

    override fun onHidden() = Unit

    override fun removeFromList() {
        val items = ArrayList<StreamDataModel>()
        items.addAll(adapter.streams)
        items.remove(model)
        adapter.updateList(items)
    }
}

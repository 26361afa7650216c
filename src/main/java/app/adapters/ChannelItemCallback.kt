/*
 * Reacts to actions on one channel row: onShow calls the adapter's epgLoader.onEmpty, favourite
 * changes toggle the row's heart icon, and a refresh removes the stream from the list.
 */
package app.adapters

import app.callback2.ActionCallback2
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

    override fun onShow() {
        adapter.epgLoader.onEmpty()
    }

    override fun onVisibilityChanged(isFavorite: Boolean) {
        holder.favoriteIcon?.setVisible(isFavorite)
    }

    override fun onHide() = Unit

    override fun onRefresh() {
        val items = ArrayList<StreamDataModel>()
        items.addAll(adapter.streams)
        // Removing it from filteredStreams as well keeps it out of later filter results;
        // updateList then diffs the shortened copy onto the screen.
        items.remove(model)
        adapter.filteredStreams.remove(model)
        adapter.updateList(items)
    }
}

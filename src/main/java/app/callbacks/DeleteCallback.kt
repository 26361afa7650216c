package app.callbacks

import app.model2.ChannelItem

/** Delete request for one row of the clear-data list. */
interface DeleteCallback {
    fun onDelete(channel: ChannelItem)
}

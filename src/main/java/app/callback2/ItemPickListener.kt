/*
 * A single callback that hands over the ChannelItem that was picked.
 */
package app.callback2

import app.model2.ChannelItem

interface ItemPickListener {
    fun onItemPicked(channelItem: ChannelItem)
}

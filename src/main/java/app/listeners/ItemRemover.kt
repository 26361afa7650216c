package app.listeners

import com.velbevel.devplayer.models.StreamDataModel

/** Removes one stream from a list adapter (the stream options menu calls it after a delete). */
interface ItemRemover {
    fun removeItem(model: StreamDataModel?)
}

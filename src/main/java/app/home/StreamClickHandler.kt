/*
 * Receives loaded channels as a StreamDataListener and starts live playback of the chosen stream
 * with StreamFragment's content type.
 */
package app.home

import android.content.Context
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import app.util.StreamHelper
import app.util.isOfficialPlayerApp
import app.prefs.AppPrefs
import app.callback2.StreamDataListener

/**
 * Plays the clicked live stream when the player is active.
 */
class StreamClickHandler(
    val context: Context,
    val host: StreamFragment
) : StreamDataListener {
    override fun onEmpty() { }

    override fun onChannelsLoaded(
        getStreamModel: StreamDataModel?,
        categoryModel: CategoryModel?,
        lists: ArrayList<StreamDataModel>,
        isHistory: Boolean
    ) {
        // Nothing plays unless isOfficialPlayerApp is true; a null prefs object or missing
        // isActive key counts as active.
        if (!isOfficialPlayerApp()) return
        if ((AppPrefs.prefs?.getBoolean("isActive", true) ?: true)) {
            // A null stream model returns without playing; a null category passes a null category
            // id.
            StreamHelper.playLiveStream(context, getStreamModel ?: return, categoryModel?.categoryId, host.contentType)
        }
    }
}

/*
 * Starts live playback when channels load, but only in the official player app and only when the
 * isActive setting is true or absent. activityA is the context passed to playback, and activityB
 * supplies the stream type. Empty results are ignored.
 */
package app.ui

import app.callback2.StreamDataListener
import app.prefs.AppPrefs
import app.util.StreamHelper
import app.util.isOfficialPlayerApp
import com.velbevel.devplayer.activities.StreamActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel

class StreamLoadListener(private val activityA: StreamActivity, private val activityB: StreamActivity) : StreamDataListener {
    override fun onEmpty() {
        // do nothing
    }

    override fun onChannelsLoaded(streamDataModel: StreamDataModel?, categoryModelClass: CategoryModel?, streams: ArrayList<StreamDataModel>, isFromCache: Boolean) {
        if (isOfficialPlayerApp()) {
            val isActive = AppPrefs.prefs?.getBoolean("isActive", true) ?: true
            if (isActive) {
                // A null stream model returns before playback starts, while a null category passes
                // a null id.
                StreamHelper.playLiveStream(activityA, streamDataModel ?: return, categoryModelClass?.categoryId, activityB.streamType)
            }
        }
    }
}

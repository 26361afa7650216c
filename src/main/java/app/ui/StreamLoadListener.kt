package app.ui

import app.callbacks.StreamDataListener
import app.prefs.AppPrefs
import app.util.StreamHelper
import app.util.isOfficialPlayerApp
import com.velbevel.devplayer.activities.StreamActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel

class StreamLoadListener(private val activityA: StreamActivity, private val activityB: StreamActivity) : StreamDataListener {
    override fun onStreamLoadStart() {
        // do nothing
    }

    override fun onStreamDataLoaded(streamDataModel: StreamDataModel?, categoryModelClass: CategoryModel?, streams: ArrayList<StreamDataModel>, isFromCache: Boolean) {
        if (isOfficialPlayerApp()) {
            val isActive = AppPrefs.prefs?.getBoolean("isActive", true) ?: true
            if (isActive) {
                StreamHelper.playLiveStream(activityA, streamDataModel, categoryModelClass?.categoryId, activityB.streamType)
            }
        }
    }
}

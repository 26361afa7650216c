package app.cache

import com.velbevel.devplayer.models.StreamDataModel

/** The streams shown in the Home backdrop pager (getBackdropCoroutine); one shared [INSTANCE]. */
class BackdropCache {
    @JvmField
    var data: ArrayList<StreamDataModel>? = null

    companion object {
        @JvmField
        var INSTANCE: BackdropCache? = null
    }
}

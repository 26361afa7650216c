/*
 * Two outcomes of a stream load: onEmpty, or onChannelsLoaded with a nullable first stream and
 * category, that category's non-null stream list, and an EPG flag.
 */
package app.callback2

import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel

interface StreamDataListener {
    fun onEmpty()
    fun onChannelsLoaded(
        firstStream: StreamDataModel?,
        selectedCategory: CategoryModel?,
        categoryStreams: ArrayList<StreamDataModel>,
        isEpg: Boolean
    )
}

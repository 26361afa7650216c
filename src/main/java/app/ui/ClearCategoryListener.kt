/*
 * Runs the confirmed clear action for a category item: each confirm launches a deletion in the
 * activity's ViewModel scope, picked by the item's position, then clears the cached category data
 * for the item's tag.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.callback2.ResultCallback
import app.model2.ChannelItem
import app.util.clearCategoryCacheByType
import com.velbevel.devplayer.activities.ClearActivity
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import kotlinx.coroutines.launch

class ClearCategoryListener(
    private val source: ChannelItem,
    private val activity: ClearActivity
) : ResultCallback {
    override fun onConfirm() {
        // Positions 4 and up clear favourites of type "favourite" (position 5 does this), while
        // lower positions clear recent-watch history (position 2 does this), with a null tag
        // passed as an empty string.
        if (source.position >= 4) {
            val value = activity.viewModel
            val itemId = source.tag
            value.viewModelScope.launch {
                val viewModel = value
                viewModel.deleteAllFavourite(itemId, "favourite")
            }
        } else {
            val value = activity.viewModel
            val itemId = source.tag ?: ""
            value.viewModelScope.launch {
                val viewModel = value
                viewModel.deleteRecentWatch(itemId)
            }
        }
        // This runs in both branches and does not wait for the launched deletion.
        clearCategoryCacheByType(source.tag)
    }

    override fun onCancel() {
    }
}

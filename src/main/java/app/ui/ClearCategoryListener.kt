package app.ui

import androidx.lifecycle.viewModelScope
import app.callbacks.ResultCallback
import app.models.ChannelItem
import app.util.clearCategoryCacheByType
import com.velbevel.devplayer.activities.ClearActivity
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import kotlinx.coroutines.launch

class ClearCategoryListener(
    private val source: ChannelItem,
    private val activity: ClearActivity
) : ResultCallback {
    override fun onConfirm() {
        if (source.getKind() >= 4) {
            val value = activity.getViewModelDelegate().getValue() as StreamCatViewModel
            val itemId = source.getItemId()
            value.viewModelScope.launch {
                val viewModel = value
                viewModel.deleteAllFavourite(itemId, "favourite")
            }
        } else {
            val value = activity.getViewModelDelegate().getValue() as StreamCatViewModel
            val itemId = source.getItemId() ?: ""
            value.viewModelScope.launch {
                val viewModel = value
                viewModel.deleteRecentWatch(itemId)
            }
        }
        clearCategoryCacheByType(source.getItemId())
    }

    override fun onDismiss() {
    }
}

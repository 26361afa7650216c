package app.viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.DialogButtonListener
import app.adapters2.StreamAdapter
import app.callback2.ActionCallback2
import app.epg2.StreamOptionsMenu
import app.listeners.ItemRemover
import app.util.StorageUtils
import app.util.updateFavoriteIcon
import com.lplay.lplayer.R
import com.velbevel.devplayer.models.StreamDataModel

/**
 * Row of a stream list (movies, series, and live channels without EPG): poster and name;
 * a click opens the stream, a long click opens the stream options menu.
 */
open class StreamViewHolder(
    view: View,
    @JvmField val streamCallback: StreamAdapter.StreamCallback?,
    @JvmField val context: Context,
    @JvmField val streamHost: String?,
    @JvmField val type: String,
    @JvmField val popUpHelper: StreamOptionsMenu,
    @JvmField val itemRemover: ItemRemover
) : RecyclerView.ViewHolder(view), ActionCallback2 {
    @JvmField var streamModel: StreamDataModel? = null
    val nameText: TextView? = view.findViewById(R.id.tvTitle)
    val iconView: ImageView? = view.findViewById(R.id.ivIcon)
    val favouriteIcon: ImageView? = view.findViewById(R.id.iv_heart)

    open fun bind(model: StreamDataModel) {
        streamModel = model
        nameText?.text = model.name.orEmpty()
        nameText?.isSelected = true
        StorageUtils.loadImage(context, model.streamIcon, iconView)
        updateFavoriteIcon(favouriteIcon, popUpHelper.streamDataBase.isFavourite(model))
        itemView.setOnClickListener(DialogButtonListener(model, this))
        itemView.setOnLongClickListener { anchor ->
            popUpHelper.showStreamMenu(context, anchor, model, type, this)
            true
        }
    }

    override fun onShow() {
        streamCallback?.onReset()
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        updateFavoriteIcon(favouriteIcon, isVisible)
        streamCallback?.onItemCountChanged(if (isVisible) 1 else 0)
    }

    override fun onHide() {
        streamCallback?.onEmpty(type)
    }

    override fun onRefresh() {
        itemRemover.removeItem(streamModel)
        streamCallback?.onEmpty(type)
    }
}

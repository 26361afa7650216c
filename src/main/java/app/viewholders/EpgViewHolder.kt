package app.viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.adapters2.StreamAdapter
import app.callback2.EpgCallback
import app.epg2.StreamOptionsMenu
import app.listeners.ItemRemover
import app.util.StorageUtils
import com.lplay.lplayer.R
import com.velbevel.devplayer.models.StreamDataModel

/**
 * Row of a live channel list with EPG: channel number, logo, name, the programme now on air and its progress.
 */
class EpgViewHolder(
    view: View,
    streamCallback: StreamAdapter.StreamCallback?,
    context: Context,
    streamHost: String?,
    type: String,
    popUpHelper: StreamOptionsMenu,
    itemRemover: ItemRemover
) : StreamViewHolder(view, streamCallback, context, streamHost, type, popUpHelper, itemRemover) {
    val titleText: TextView? = view.findViewById(R.id.textViewCurrentProgramName)
    val countText: TextView? = view.findViewById(R.id.tvChannelNumber)
    val progressBar: ProgressBar? = view.findViewById(R.id.progressTimeLine)
    val programView = ProgramView()

    val epgCallback: EpgCallback = object : EpgCallback {
        override fun setProgress(progress: Int) {
            progressBar?.progress = progress
        }

        override fun setTitle(title: String) {
            titleText?.text = title
        }
    }

    /** Shows the channel logo and asks the EPG for the programme now on air. */
    inner class ProgramView {
        val imageLoader = ImageLoader()
    }

    inner class ImageLoader {
        fun load(model: StreamDataModel, logoView: ImageView?) {
            StorageUtils.loadImage(context, model.streamIcon, logoView)
            popUpHelper.menuSupport.loadCurrentEpg(model, epgCallback)
        }
    }
}

/*
 * Binds EPG listings into rows of title, time range and description. Title and description pass
 * through decodeBase64Text, and the start and end strings are parsed by StreamHelper and shown as
 * two times of day. A tap goes to ActionClickListener and a long tap to ActionLongClickListener,
 * each given this adapter and the listing.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.epg2.StreamOptionsMenu
import app.util.StreamHelper
import app.util.decodeBase64Text
import com.velbevel.devplayer.models.EpgListing
import com.lplay.lplayer.R

internal class EpgAdapter(
    @JvmField val context: Context,
    @JvmField val streamId: String,
    private val listings: ArrayList<EpgListing>,
    @JvmField val epgRepository: StreamOptionsMenu,
    @JvmField val listener: EpgListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EpgViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.catch_up_adapter_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EpgViewHolder).apply {
            val listing = listings[position]
            // A null or empty title is shown as an empty string and is not decoded.
            titleView?.text = if (listing.title.isNullOrEmpty()) "" else decodeBase64Text(listing.title.orEmpty())
            // Visibility is set on every bind because holders are reused; without both branches, a
            // description hidden for one row would stay hidden for a later row that has one.
            if (listing.description.isNullOrEmpty()) {
                descriptionView?.visibility = View.GONE
            } else {
                descriptionView?.visibility = View.VISIBLE
            }
            descriptionView?.text = if (listing.description.isNullOrEmpty()) "" else decodeBase64Text(listing.description.orEmpty())
            // The time row needs both ends, and if either string is null or empty it is hidden.
            // Otherwise each end is parsed to millis and formatted, and the two times are joined
            // by a dash.
            if (!listing.start.isNullOrEmpty() && !listing.end.isNullOrEmpty()) {
                val startTime = StreamHelper.parseUtcToMillis(listing.start)
                val endTime = StreamHelper.parseUtcToMillis(listing.end)
                val time = StreamHelper.formatTimeOfDay(startTime) + "-" + StreamHelper.formatTimeOfDay(endTime)
                timeView?.text = time
                timeView?.visibility = View.VISIBLE
            } else {
                timeView?.visibility = View.GONE
            }
            // The click listener gets code 1 and the long-click listener gets code 0.
            itemView.setOnClickListener(ActionClickListener(this@EpgAdapter, listing, 1))
            itemView.setOnLongClickListener(ActionLongClickListener(this@EpgAdapter, listing, 0))
        }
    }

    override fun getItemCount(): Int {
        return listings.size
    }

    internal inner class EpgViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        @JvmField
        val titleView: TextView? = itemView.findViewById(R.id.tvTitle)

        @JvmField
        val timeView: TextView? = itemView.findViewById(R.id.tvTime)

        @JvmField
        val descriptionView: TextView? = itemView.findViewById(R.id.tvDescription)
    }

    interface EpgListener {
        fun onEpgClick(listing: EpgListing)
    }
}

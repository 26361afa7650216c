/*
 * Shows streams as channel rows with logo, number, name, favourite mark and, optionally, the
 * current programme, and filters them by text. streams holds the rows on screen and is replaced
 * through updateList, which diffs old against new; filteredStreams is the full list the filter
 * searches, copied once after the stored sort order is applied. In live mode the row whose num
 * equals selectedStreamId is highlighted and focused on its first bind. Clicks and long clicks go
 * to ActionClickListener and ItemLongClickListener, and programme text and progress arrive through
 * each holder's epgCallback.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ActionClickListener
import app.adapters2.ItemLongClickListener
import app.callback2.EpgCallback
import app.callback2.StreamDataListener
import app.diff.StreamDiffCallback
import app.epg2.StreamOptionsMenu
import app.prefs.AppPrefs
import prefs.QueryBuilder
import app.ui.click.setGone
import app.ui.click.setVisible
import com.bumptech.glide.Glide
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.lplay.lplayer.R
import java.util.Locale

class ChannelAdapter(
    val context: Context,
    @JvmField var streams: ArrayList<StreamDataModel>,
    currentPlayerStream: StreamDataModel?,
    @JvmField val selectedCategory: CategoryModel?,
    private val liveMode: Boolean,
    @JvmField val streamActions: StreamOptionsMenu,
    @JvmField val epgLoader: StreamDataListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * The unfiltered source the filter searches; ChannelItemCallback removes deleted streams from
     * it so they stay out of later results.
     */
    val filteredStreams = ArrayList<StreamDataModel>()
    private var firstFocusPending = true
    /**
     * Compared with each stream's num while binding; 0 when no stream is given.
     */
    @JvmField var selectedStreamId = currentPlayerStream?.num ?: 0

    init {
        // The key is always "live", whatever liveMode is; other stored values keep the incoming
        // order, and sorting changes the caller's list in place.
        when (QueryBuilder.getSortOrder("live")) {
            "4" -> streams.sortWith(StreamNumberAscComparator())
            "5" -> streams.sortWith(StreamNumberDescComparator())
        }

        filteredStreams.addAll(streams)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every holder field except logoView is nullable, so either layout needs only
        // ivChannelLogo.
        val layout = if (AppPrefs.prefs?.getBoolean("hideEpg", false) == true) {
            R.layout.channel_list_adapter_without_epg
        } else {
            R.layout.channel_list_adapter
        }
        return ChannelViewHolder(inflater.inflate(layout, parent, false))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val channelViewHolder = holder as ChannelViewHolder
        val stream = streams[position]

        channelViewHolder.channelNumberView?.text = stream.num.toString()

        val iconUrl = stream.streamIcon
        // Rows without an icon URL show the app logo, which is also the placeholder while a URL
        // loads.
        if (!iconUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(iconUrl)
                .placeholder(R.drawable.ic_app_logo)
                .dontAnimate()
                .into(channelViewHolder.logoView)
        } else {
            channelViewHolder.logoView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_app_logo))
        }

        channelViewHolder.channelNameView?.text = stream.name.orEmpty()
        channelViewHolder.channelNameView?.isSelected = true

        // Highlighting applies only in live mode, and the one-time focus request moves focus to
        // the matching channel when it is first bound.
        if (liveMode && stream.num == selectedStreamId) {
            channelViewHolder.mainLayout?.background = ContextCompat.getDrawable(context, R.drawable.channel_list_bg)
            if (firstFocusPending) {
                channelViewHolder.outerLayout?.requestFocus()
                firstFocusPending = false
            }
            channelViewHolder.channelNameView?.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        } else {
            channelViewHolder.mainLayout?.background = ContextCompat.getDrawable(context, R.drawable.shape_blank_focus)
            channelViewHolder.channelNameView?.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            // Only unmatched rows hide the play icon; the highlighted branch leaves its visibility
            // untouched.
            channelViewHolder.playIcon?.setGone(true)
        }

        channelViewHolder.itemView.setOnLongClickListener(
            ItemLongClickListener(channelViewHolder, stream, 1)
        )

        // Favourite status is read from the database on every bind.
        val isFavorite = streamActions.streamDataBase.isFavourite(stream)
        channelViewHolder.favoriteIcon?.setVisible(isFavorite)

        channelViewHolder.itemView.setOnClickListener(
            ActionClickListener(this, stream, 7)
        )

        // setEpgVisible takes a hidden flag, so true hides the programme views; the current
        // programme is requested only when they are shown, and arrives through this holder's
        // epgCallback.
        if (AppPrefs.prefs?.getBoolean("hideEpg", false) == true) {
            channelViewHolder.setEpgVisible(true)
        } else {
            channelViewHolder.setEpgVisible(false)
            streamActions.menuSupport.loadCurrentEpg(stream, channelViewHolder.epgCallback)
        }
    }

    fun updateList(newList: ArrayList<StreamDataModel>?) {
        if (newList == null) {
            return
        }

        // The diff is taken before streams is overwritten, since it needs both lists; the updates
        // are dispatched afterwards, when the adapter already reports the new size.
        val diffResult = DiffUtil.calculateDiff(StreamDiffCallback(newList, streams))
        streams.clear()
        streams.addAll(newList)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = streams.size

    override fun getFilter(): Filter {
        return ChannelFilter()
    }

    inner class ChannelFilter : Filter() {
        /**
         * An empty query returns the whole filteredStreams list. Otherwise a stream matches by
         * name, case-insensitively in the default locale, or by the digits of its number, so "10"
         * keeps channels 10, 110 and 210.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val query = charSequence.toString()
            val results = if (query.isEmpty()) {
                filteredStreams
            } else {
                val filteredItems = ArrayList<StreamDataModel>()
                if (filteredStreams.isNotEmpty()) {
                    for (stream in filteredStreams) {
                        if (stream.name.orEmpty().lowercase(Locale.getDefault())
                                .contains(query.lowercase(Locale.getDefault())) ||
                            stream.name.orEmpty().contains(charSequence) ||
                            stream.num.toString().contains(charSequence)
                        ) {
                            filteredItems.add(stream)
                        }
                    }
                }
                filteredItems
            }

            return FilterResults().apply {
                values = results
            }
        }

        override fun publishResults(
            charSequence: CharSequence?,
            filterResults: FilterResults
        ) {
            try {
                // Results go through updateList, which copies them into streams, so the
                // filteredStreams instance returned for an empty query is not cleared; a failed
                // cast is printed and ignored.
                val items = filterResults.values as ArrayList<StreamDataModel>
                updateList(if (items.isEmpty()) ArrayList() else items)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Both comparators order by num with compareValues; the descending one swaps the arguments.
     */
    private class StreamNumberAscComparator : Comparator<StreamDataModel> {
        override fun compare(
            model1: StreamDataModel,
            model2: StreamDataModel
        ): Int = compareValues(model1.num, model2.num)
    }

    private class StreamNumberDescComparator : Comparator<StreamDataModel> {
        override fun compare(
            model1: StreamDataModel,
            model2: StreamDataModel
        ): Int = compareValues(model2.num, model1.num)
    }

    inner class ChannelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val channelNumberView: TextView? = view.findViewById(R.id.tvChannelNumber)
        val programNameView: TextView? = view.findViewById(R.id.textViewCurrentProgramName)
        val channelNameView: TextView? = view.findViewById(R.id.tvChannelName)
        val playIcon: ImageView? = view.findViewById(R.id.ivPlay)
        val favoriteIcon: ImageView? = view.findViewById(R.id.iv_heart)
        val logoView: ImageView = view.findViewById(R.id.ivChannelLogo)
        val outerLayout: ConstraintLayout? = view.findViewById(R.id.ll_outer)
        val mainLayout: ConstraintLayout? = view.findViewById(R.id.main)
        val progressBar: ProgressBar? = view.findViewById(R.id.progressTimeLine)

        /**
         * One callback per holder; it updates this holder's views whichever stream the holder is
         * bound to when it is called.
         */
        val epgCallback: EpgCallback = object : EpgCallback {
            override fun setProgress(progress: Int) {
                // The progress bar is shown while the "hideEpgProgressbar" preference is true
                val hideProgress = AppPrefs.prefs?.getBoolean("hideEpgProgressbar", true) ?: true
                if (hideProgress) {
                    progressBar?.progress = progress
                } else {
                    progressBar?.setGone(true)
                }
            }

            override fun setTitle(programName: String) {
                programNameView?.text = programName
            }
        }

        /**
         * True hides the progress bar and programme name; false shows the name and shows the bar
         * only while hideEpgProgressbar is true or unset.
         */
        fun setEpgVisible(hidden: Boolean) {
            if (hidden) {
                progressBar?.setGone(true)
                programNameView?.setGone(true)
            } else {
                progressBar?.visibility = if (AppPrefs.prefs?.getBoolean("hideEpgProgressbar", true) ?: true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                programNameView?.setVisible(true)
            }
        }
    }
}

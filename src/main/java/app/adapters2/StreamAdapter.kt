/*
 * Shows the streams of one category, either in a compact row or a full layout, and picks one of
 * three view types. Live streams can use an EPG holder or a plain holder depending on saved
 * preferences. originalItems holds a copy of the starting list and is used by the filter and kept
 * in step by removeItem. Every change to what is shown goes through updateData, which rewrites the
 * items list in place and dispatches a DiffUtil result.
 */
package app.adapters2

import android.content.Context
import android.widget.Filter
import android.widget.Filterable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.epg2.StreamOptionsMenu
import app.prefs.AppPrefs
import app.util.clearCategoryCacheByType
import com.velbevel.devplayer.models.StreamDataModel
import com.lplay.lplayer.R
import app.diff.StreamDiffCallback
import app.viewholders.EpgViewHolder
import app.viewholders.StreamViewHolder
import app.listeners.ItemRemover
import java.util.Locale

class StreamAdapter(
    var items: ArrayList<StreamDataModel>,
    val context: Context,
    val type: String,
    var name: String?,
    var isFullLayout: Boolean,
    val popUpListener: StreamCallback?,
    val popUpHelper: StreamOptionsMenu
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, ItemRemover {

    interface StreamCallback {
        fun onReset()
        fun onEmpty(type: String?)
        fun onItemCountChanged(itemCount: Int)
    }

    /**
     * Filtering reads from this copy, so text searches always start from the full list rather than
     * the last filtered result.
     */
    val originalItems: ArrayList<StreamDataModel> = ArrayList()

    /**
     * Builds the adapter with no StreamCallback.
     */
    constructor(
        items: ArrayList<StreamDataModel>,
        context: Context,
        type: String,
        name: String?,
        isFullLayout: Boolean,
        popUpHelper: StreamOptionsMenu
    ) : this(items, context, type, name, isFullLayout, null, popUpHelper)

    init {
        originalItems.addAll(items)
    }

    /**
     * The item is removed from both lists, so a later filter cannot bring it back. The category
     * cache for its stream type is then cleared. Errors are printed and swallowed.
     */
    override fun removeItem(model: StreamDataModel?) {
        try {
            val temp = ArrayList<StreamDataModel>()
            temp.addAll(items)
            temp.remove(model)
            originalItems.remove(model)
            updateData(temp)
            clearCategoryCacheByType(model?.streamType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For live streams: full layout with liveItemType 3 gives 2, and full layout otherwise gives
     * 1. Compact layout gives 1 unless hideEpg is true, which gives 2. With null prefs both checks
     * fail, so the result is 1. Other types give 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (type == "live") {
            if (isFullLayout && AppPrefs.prefs?.getInt("liveItemType", 1) == 3) {
                return 2
            } else if (isFullLayout) {
                return 1
            } else if (AppPrefs.prefs?.getBoolean("hideEpg", false) != true) {
                return 1
            } else {
                return 2
            }
        } else return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position]

        if (holder is EpgViewHolder) {
            holder.bind(model)
            // The placeholder title is set after bind.
            holder.titleText?.text = holder.context.getString(R.string.no_program_found)
            // The count is written only for num above 0.
            if (model.num > 0) {
                holder.countText?.text = model.num.toString()
            }
            holder.progressBar?.visibility =
                if (AppPrefs.prefs?.getBoolean("hideEpgProgressbar", true) != false) View.VISIBLE else View.GONE
            holder.programView.imageLoader.load(model, holder.iconView)

        } else if (holder is StreamViewHolder) {
            holder.bind(model)
            // Each stream type has its own hide-name preference; unknown types always show the
            // name.
            when (model.streamType) {
                "live" -> {
                    holder.nameText?.visibility =
                        if (AppPrefs.prefs?.getBoolean("isHideLiveName", false) == true) View.GONE else View.VISIBLE
                }

                "movie" -> {
                    holder.nameText?.visibility =
                        if (AppPrefs.prefs?.getBoolean("isHideMovieName", false) == true) View.GONE else View.VISIBLE
                }

                "series" -> {
                    holder.nameText?.visibility = if (AppPrefs.prefs?.getBoolean(
                            "isHideSeriesName", false
                        ) == true
                    ) View.GONE else View.VISIBLE
                }

                else -> holder.nameText?.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // View type 1 uses an EpgViewHolder, while 2 and all others use a StreamViewHolder.
        // isFullLayout picks the full or compact layout in each case.
        return when (viewType) {
            1 -> { // Layout for Live Stream type 1
                val view = inflater.inflate(
                    if (isFullLayout) R.layout.stream_adapter_layout_live_full_epg
                    else R.layout.stream_adapter_layout_live_epg, parent, false
                )
                EpgViewHolder(view, popUpListener, context, name, type, popUpHelper, this)
            }

            2 -> { // Layout for Live Stream type 2
                val view = inflater.inflate(
                    if (isFullLayout) R.layout.stream_adapter_layout_live_full
                    else R.layout.stream_adapter_layout_live, parent, false
                )
                StreamViewHolder(view, popUpListener, context, name, type, popUpHelper, this)
            }

            else -> { // Default layout for other types
                val view = inflater.inflate(
                    if (isFullLayout) R.layout.stream_adapter_layout_full
                    else R.layout.stream_adapter_layout, parent, false
                )
                StreamViewHolder(view, popUpListener, context, name, type, popUpHelper, this)
            }
        }
    }

    fun updateData(newData: java.util.ArrayList<StreamDataModel>) {
        items.run {
            // The diff is computed before the list is cleared, and dispatched after newData is in
            // place. This way the notified counts match getItemCount. The list is the caller's own
            // object, so the caller sees the change.
            val diffResult = DiffUtil.calculateDiff(StreamDiffCallback(newData, this))
            clear()
            addAll(newData)
            diffResult.dispatchUpdatesTo(this@StreamAdapter)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getFilter(): Filter = StreamFilter()

    inner class StreamFilter : Filter() {
        // Runs off the main thread as android.widget.Filter does.
        override fun performFiltering(constraint: CharSequence): FilterResults {
            var list = ArrayList<StreamDataModel>()

            // An empty query returns originalItems unfiltered. Otherwise an item matches if its
            // name contains the query ignoring case, or its number contains it, e.g. "bbc" matches
            // "BBC One" and "12" matches num 112.
            if (constraint.toString().isNotEmpty()) {
                if (originalItems.isNotEmpty()) {
                    list = originalItems.filter { item ->
                        (item.name ?: "").lowercase(Locale.ROOT).contains(
                            constraint.toString().lowercase(Locale.ROOT)
                        ) || (item.name ?: "").contains(constraint) || item.num.toString()
                            .contains(constraint)
                    }.toCollection(ArrayList())
                }
            } else {
                list = originalItems
            }

            return FilterResults().apply { values = list }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            try {
                updateData(
                    if ((results.values as ArrayList<StreamDataModel>).isEmpty()) {
                        ArrayList()
                    } else {
                        results.values as ArrayList<StreamDataModel>
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

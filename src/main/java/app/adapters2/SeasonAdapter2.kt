/*
 * Lists season strings formatted through StreamHelper.formatDate and reports a tapped one to
 * MenuCallback.onTextEntered. The entry equal to selectedSeason, ignoring case, is drawn larger. A
 * null items list counts as empty.
 */
package app.adapters2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback2.MenuCallback
import app.util.StreamHelper
import com.lplay.lplayer.R

class SeasonAdapter2(
    private val items: ArrayList<String>?,
    var context: Context,
    private var selectedSeason: String?,
    @JvmField val listener: MenuCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return SeasonViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.custom_seasoncat,
                viewGroup,
                false
            )
        )
    }

    /**
     * Sizes are in sp. With selectedSeason "Season 2", an item "season 2" gets 22 and every other
     * item gets 16; both branches set a size, so a recycled row loses an earlier highlight.
     */
    @SuppressLint("RecyclerView", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as SeasonViewHolder).apply {
            // A null list never reaches here because getItemCount returns 0; orEmpty only covers
            // null entries.
            val item = items?.get(position)
            titleView.text = StreamHelper.formatDate(item.orEmpty())
            // The row and its title get the same action, so a tap on either one reports this
            // season.
            containerView.setOnClickListener { listener.onTextEntered(item.orEmpty()) }
            titleView.setOnClickListener { listener.onTextEntered(item.orEmpty()) }
            // highlight the selected season
            if (!item.isNullOrEmpty() && item.equals(selectedSeason, ignoreCase = true)) {
                // Selected state
                titleView.textSize = 22f

            } else {
                // Not selected
                titleView.textSize = 16f
            }
        }

    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }


    inner class SeasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val containerView: LinearLayout = itemView.findViewById(R.id.ll_outer)
    }
}

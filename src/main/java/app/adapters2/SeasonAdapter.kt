/*
 * Lists season numbers, each labelled with a string resource, and highlights selectedSeason. A tap
 * reports the season through OnSeasonSelectedListener. Each bind sets both the highlighted and the
 * normal style, because recycled holders would otherwise keep the previous row's look.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lplay.lplayer.R

/**
 * Adapter for displaying season items in a RecyclerView.
 * Handles season selection and highlighting.
 */
class SeasonAdapter(
    val seasonNumbers: ArrayList<Int>,
    var selectedSeason: Int?,
    val context: Context,
    var callback: OnSeasonSelectedListener,
    val dismissListener: OnDismissListener
) : RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>() {

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        val season = seasonNumbers[position]
        // For season 3, the text is the resource string, a space, and then "3".
        val seasonText = "${context.getString(R.string.sessons)} $season"
        holder.title?.text = seasonText

        holder.itemView.setOnClickListener {
            // The second argument is always false from this adapter.
            callback.onSeasonSelected(season, false)
        }

        // A null selectedSeason highlights no row. The matching row is drawn at 22sp in the accent
        // colour and asks for focus on every bind.
        if (selectedSeason != null && season == selectedSeason) {
            holder.title?.textSize = 22f
            holder.container?.requestFocus()
            holder.title?.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        } else {
            // Resets the colour and size to the normal 16sp white style.
            holder.title?.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
            holder.title?.textSize = 16f
        }
    }

    override fun getItemCount(): Int = seasonNumbers.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SeasonViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.custom_seasoncat, viewGroup, false)
        return SeasonViewHolder(view)
    }

    inner class SeasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView? = view.findViewById(R.id.tvTitle)
        val container: LinearLayout? = view.findViewById(R.id.ll_outer)
    }

    interface OnSeasonSelectedListener {
        fun onSeasonSelected(season: Int, selected: Boolean)
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}

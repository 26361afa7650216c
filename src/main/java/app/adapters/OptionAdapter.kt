/*
 * Shows a fixed list of player options, each row built from a StaticItemModel's string resource
 * title and drawable icon, and reports a tap on the row to the listener as that option's itemId.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.player.menu.PlayerMenuItem
import app.ui.click.setDebouncedAction
import com.velbevel.devplayer.models.StaticItemModel
import com.lplay.lplayer.R

class OptionAdapter(
    private val context: Context,
    private val options: ArrayList<StaticItemModel>,
    var listener: OnOptionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the adapter's context, not the parent's.
        val view = LayoutInflater.from(context).inflate(R.layout.player_option_adapter, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val optionViewHolder = holder as OptionViewHolder
        val option = options[position]

        // title and icon are resource IDs, resolved against the adapter's context at bind time.
        optionViewHolder.titleView?.text = context.getString(option.title)
        optionViewHolder.iconView?.setImageDrawable(ContextCompat.getDrawable(context, option.icon))
        // The lambda reads listener when the row is tapped, so assigning a new listener also
        // redirects rows that are already bound.
        optionViewHolder.itemView.setDebouncedAction {
            listener.onOptionSelected(option.itemId)
        }
    }

    override fun getItemCount(): Int = options.size

    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.tvTitle)
        val iconView: ImageView? = view.findViewById(R.id.ivIcon)
    }

    interface OnOptionClickListener {
        fun onOptionSelected(option: PlayerMenuItem)
    }
}

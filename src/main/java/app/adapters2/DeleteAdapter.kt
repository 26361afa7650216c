/*
 * Lists ChannelItem titles, and each row has a delete button that hands its item to
 * DeleteCallback.onDelete. The adapter never changes items itself, so the callback's owner must
 * update the list and notify the adapter before the row goes away.
 */
package app.adapters2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DeleteCallback
import app.model2.ChannelItem
import app.util.FocusScaleListener
import com.lplay.lplayer.R

class DeleteAdapter(
    private val context: Context,
    private val items: ArrayList<ChannelItem>,
    var callback: DeleteCallback,

    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return DeleteViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.delete_adapter_item,
                viewGroup,
                false
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as DeleteViewHolder).apply {
            val item = items[position]
            titleView.text = item.title
            // The listener captures this bind's item, so a recycled holder reports the row it
            // currently shows.
            deleteButton?.setOnClickListener {
                callback.onDelete(item)
            }
            // The button may be absent from the layout, so listeners are attached only when it
            // exists; each bind installs a new FocusScaleListener.
            deleteButton?.let { button ->
                button.onFocusChangeListener =
                    FocusScaleListener(button,context)
            }

        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class DeleteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.textDelete)
        val deleteButton: Button? = itemView.findViewById(R.id.buttonDelete)
    }
}

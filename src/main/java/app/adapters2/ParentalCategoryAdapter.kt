/*
 * Lists categories for parental control, each row showing the name and a lock icon that reflects
 * the model's isSelected flag. Binding reads items by position and attaches an InfoClickListener
 * carrying the adapter, model and holder, so row clicks are handled outside this class.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.CategoryModel
import com.lplay.lplayer.R
import androidx.core.content.ContextCompat

class ParentalCategoryAdapter(
    var items: ArrayList<CategoryModel>,
    var context: Context,
    val listener: ParentalActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks for PIN entry, choosing a category and closing; this class stores the listener but
     * does not call these itself.
     */
    interface ParentalActionListener {
        fun onPinEntered(pin: String?)
        fun onItemSelected(item: CategoryModel)
        fun onDismiss()
    }

    /**
     * The views are nullable, so a layout lacking one of these ids leaves it null and binding
     * skips it.
     */
    inner class ParentalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleView: TextView? = itemView.findViewById(R.id.tvTitle)
        var lockView: ImageView? = itemView.findViewById(R.id.ivLock)
        private val rowLayout: RelativeLayout? = itemView.findViewById(R.id.rlOuter)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ParentalViewHolder
        vh.apply {
            val model = items[position]
            titleView?.text = model.categoryName.orEmpty()
            // Selected rows get ic_password and the others get ic_unlock; both drawables load
            // through the constructor's context.
            lockView?.setImageDrawable(
                if (model.isSelected)
                    ContextCompat.getDrawable(context, R.drawable.ic_password)
                else
                    ContextCompat.getDrawable(context, R.drawable.ic_unlock)
            )
            itemView.setOnClickListener(InfoClickListener(this@ParentalCategoryAdapter, model, this, 0))
        }

    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        ParentalViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.parental_category_adapter, viewGroup, false)
        )

    override fun getItemCount(): Int = items.size


}

/*
 * Shows categories in a RecyclerView, sorted once by a saved per-type order, with a name search.
 * The constructor sorts items in place and copies them into list2, the snapshot every search
 * reads. performFiltering in getFilter builds the matches, publishResults passes them to
 * updateData, and updateData diffs them against items, replaces its contents and dispatches the
 * change, so items always mirrors what is displayed.
 */
package app.adapters2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.diff.CategoryDiffCallback
import prefs.QueryBuilder
import app.util.getCategoryKey
import com.velbevel.devplayer.models.CategoryModel
import com.lplay.lplayer.R
import java.util.Locale

class CategoryAdapter2(
    var items: ArrayList<CategoryModel>,
    val type: String,
    @JvmField var listener: OnCategoryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {


    /**
     * Rows as sorted by the constructor; updateData never touches it, so searches always run over
     * this snapshot.
     */
    val list2: ArrayList<CategoryModel> = ArrayList()

    /**
     * Order "2" sorts names ascending, "3" descending, and any other value keeps the given order;
     * the caller's own list is the one sorted.
     */
    init {
        val order = QueryBuilder.getSortOrder(getCategoryKey(type))
        if (order == "2") {
            items.sortWith(SortComparator.NAME_ASC)
        } else if (order == "3") {
            items.sortWith(SortComparator.NAME_DESC)
        }
        list2.addAll(items)
    }

    fun updateData(newItems: ArrayList<CategoryModel>) {
        // calculateDiff runs immediately and the callback is handed items itself, so the diff has
        // to be computed before items is cleared.
        val diffResult = DiffUtil.calculateDiff(CategoryDiffCallback(newItems, items))
        items.clear()
        items.addAll(newItems) // update internal data
        diffResult.dispatchUpdatesTo(this) // efficient update
    }

    interface OnCategoryClickListener {
        fun onCategoryClick(category: CategoryModel)
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.text)
        private val iconView: ImageView = itemView.findViewById(R.id.icon)
        val countView: TextView = itemView.findViewById(R.id.tv_count)
        val rowLayout: RelativeLayout = itemView.findViewById(R.id.rlOuter)
        val cardView: CardView = itemView.findViewById(R.id.cardOuter)
    }

    /**
     * The cast holds since onCreateViewHolder only makes CategoryViewHolder; the count view shows
     * model.order, and each bind sets fresh row and card listeners for this model.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CategoryViewHolder
        vh.apply {
            val model = items[position]
            nameView.text = model.categoryName
            countView.visibility = View.VISIBLE
            countView.text = model.order.toString()
            rowLayout.setOnClickListener(DialogButtonListener(this@CategoryAdapter2, model, 2))
            cardView.setOnClickListener(ActionClickListener(this@CategoryAdapter2, model, 4))
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        CategoryViewHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.profile_fragment_adapter, viewGroup, false)
        )

    override fun getItemCount(): Int = items.size

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults? {
                val strSearch: String = charSequence.toString()
                // A blank query returns list2 itself; otherwise it is a case-insensitive substring
                // match in the default locale, so "sp" keeps "Sports" and "ESPN". A null name
                // counts as empty and never matches a non-blank query.
                val filteredList: ArrayList<CategoryModel> = if (strSearch.isBlank()) {
                    list2

                } else {
                    ArrayList<CategoryModel>().apply {
                        if (list2.isNotEmpty()) {
                            for (channel in list2) {
                                if (channel.categoryName.orEmpty().lowercase(Locale.getDefault())
                                        .contains(strSearch.lowercase(Locale.getDefault()))
                                ) {
                                    add(channel)
                                }
                            }
                        }
                    }
                }
                val results: FilterResults = FilterResults()
                results.values = filteredList
                return results
            }

            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults
            ) {
                // Filter delivers this on the main thread; a failed cast is only printed and the
                // displayed list stays unchanged.
                try {
                    (filterResults.values as ArrayList<CategoryModel>).let {
                        updateData(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}

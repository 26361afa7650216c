/*
 * Shows channel categories as a filterable list with one highlighted selection. The constructor
 * may reorder the passed list by a stored sort preference for the category type, then copies it
 * into allCategories, which filtering always reads from; categories holds the rows on screen.
 * Binding compares each row's ID with selectedCategory to style it. A tap on the outer layout
 * reports the category to the listener, moves the selection and redraws every row. categoryType
 * picks both the row layout and the highlight style, with "live" handled apart from every other
 * value.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.SortComparator
import app.diff.CategoryDiffCallback
import prefs.QueryBuilder
import app.adapters2.SortByCount
import app.util.getCategoryKey
import com.velbevel.devplayer.models.CategoryModel
import com.lplay.lplayer.R
import java.util.Locale

class CategoryAdapter(
    var categories: ArrayList<CategoryModel>,
    var context: Context,
    var selectedCategory: CategoryModel?,
    var categoryType: String?,
    val listener: OnCategoryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * The full, sorted list that filter results are taken from, so an empty query brings every
     * category back.
     */
    private val allCategories = ArrayList<CategoryModel>()
    /**
     * Lets the selected row take focus only on its first bind; later rebinds, such as after a
     * selection click, leave focus where it is.
     */
    private var firstFocus = true

    init {
        firstFocus = true
        // Sorting happens in place on the caller's ArrayList and before the snapshot is copied, so
        // filtered results keep this order; a null type or any other stored value keeps the
        // incoming order.
        categoryType?.let { type ->
            val order = QueryBuilder.getSortOrder(getCategoryKey(type))
            if (order == "2") {
                categories.sortWith(SortComparator.NAME_ALT)
            } else if (order == "3") {
                categories.sortWith(SortByCount)
            }
        }
        allCategories.addAll(categories)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Both layouts must hold tvTitle and ll_outer, because the holder reads them into non-null
        // properties and fails on construction if either is missing.
        val view = if (categoryType == "live") {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.live_cat_adapter_fragment_layout, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_seasoncat, parent, false)
        }
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val categoryViewHolder = holder as CategoryViewHolder
        val currentCategory = categories[position]

        categoryViewHolder.titleView.text = currentCategory.categoryName.orEmpty()
        categoryViewHolder.titleView.isSelected = true

        // Listeners are set again on every bind so they capture this row's category;
        // notifyDataSetChanged rebinds all rows, which clears the old highlight and draws the new
        // one.
        categoryViewHolder.outerLayout.setOnClickListener {
            listener.onCategorySelected(currentCategory)
            selectedCategory = currentCategory
            notifyDataSetChanged()
        }

        // A tap on the title alone only notifies the listener and does not move selectedCategory
        // or the highlight.
        categoryViewHolder.titleView.setOnClickListener {
            listener.onCategorySelected(currentCategory)
        }

        selectedCategory?.let {
            // IDs compare case-sensitively, and a row with a null or empty ID never counts as
            // selected.
            if (currentCategory.categoryId.isNullOrEmpty() ||
                !currentCategory.categoryId.equals(it.categoryId, false)
            ) {
                categoryViewHolder.setSelectedState(false)
                return@let
            }

            if (firstFocus) {
                categoryViewHolder.outerLayout.requestFocus()
                firstFocus = false
            }
            categoryViewHolder.setSelectedState(true)
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on the filter's worker thread. An empty query returns allCategories itself;
             * otherwise names match case-insensitively under Locale.ROOT, so "spo" keeps "SPORTS".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val selectedList: ArrayList<CategoryModel>
                val query = charSequence.toString()
                selectedList = if (query.isEmpty()) {
                    allCategories
                } else {
                    val filteredList = ArrayList<CategoryModel>()
                    if (allCategories.isNotEmpty()) {
                        for (category in allCategories) {
                            if (category.categoryName.orEmpty().lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                                category.categoryName.orEmpty().contains(charSequence)
                            ) {
                                filteredList.add(category)
                            }
                        }
                    }
                    filteredList
                }

                return FilterResults().apply {
                    values = selectedList
                }
            }

            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults
            ) {
                try {
                    // If the cast fails, the exception is printed and the shown rows stay as they
                    // were.
                    var filteredList = filterResults.values as ArrayList<CategoryModel>
                    if (filteredList.isEmpty()) {
                        filteredList = ArrayList()
                    }
                    // The diff compares the filtered rows with those on screen; categories is then
                    // refilled, so item count and binding read the filtered rows.
                    DiffUtil.calculateDiff(CategoryDiffCallback(filteredList, categories)).dispatchUpdatesTo(this@CategoryAdapter)
                    categories.clear()
                    categories.addAll(filteredList)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val outerLayout: LinearLayout = view.findViewById(R.id.ll_outer)

        /**
         * Live rows show selection by swapping the title background; other types grow the text
         * from 18 to 20 sp and switch it from white to the accent color.
         */
        fun setSelectedState(selected: Boolean) {
            if (categoryType == "live") {
                val drawableRes = if (selected) R.drawable.channel_item_bg else R.drawable.shape_blank_focus
                titleView.background = ContextCompat.getDrawable(context, drawableRes)
            } else {
                titleView.setTextSize(if (selected) 20.0f else 18.0f)
                val textColor = if (selected) ContextCompat.getColor(context, R.color.colorAccent) else ContextCompat.getColor(context, R.color.colorWhite)
                titleView.setTextColor(textColor)
            }
        }
    }

    /**
     * Called on a tap of a row's outer layout or title, with that row's category.
     */
    interface OnCategoryClickListener {
        fun onCategorySelected(category: CategoryModel)
    }
}

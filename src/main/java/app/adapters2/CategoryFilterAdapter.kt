/*
 * Shows a list of categories, each with a name and its order number, and lets the user narrow the
 * list with a text search. The constructor sorts the given list in place, using the sort setting
 * stored for this category type, and then copies it into allCategories, which stays the full list.
 * The displayed list is categories: searches always read allCategories, and publishResults
 * replaces the contents of categories. Each bind compares the row with selectedCategory to set its
 * background and focus, and clicks are sent to listener.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.CategoryModel
import com.lplay.lplayer.R
import app.util.getCategoryKey
import app.diff.CategoryDiffCallback
import prefs.QueryBuilder
import java.util.Locale

/**
 * Adapter for displaying categories in a filterable RecyclerView.
 */
class CategoryFilterAdapter(
    var categories: ArrayList<CategoryModel>,
    var context: Context,
    var type: String,
    @JvmField var selectedCategory: CategoryModel?,
    @JvmField val listener: OnCategoryClickListener
) : RecyclerView.Adapter<CategoryFilterAdapter.CategoryViewHolder>(), Filterable {

    /**
     * Declared as a fun interface, so a Kotlin lambda can be passed as the listener.
     */
    fun interface OnCategoryClickListener {
        fun onCategoryClick(categoryModel: CategoryModel)
    }

    /**
     * Holds every category in its sorted order, so clearing the search can bring back rows that an
     * earlier search removed.
     */
    val allCategories: ArrayList<CategoryModel> = ArrayList()
    /**
     * Becomes false after the first focus request, so rows bound later while scrolling do not take
     * focus again.
     */
    @JvmField var firstBind = true

    /**
     * sortBy changes the caller's list itself. A setting of "2" sorts by lowercased name, "3"
     * sorts by order, and any other value keeps the order given.
     */
    init {
        // Apply the sort order set for this category type
        when (QueryBuilder.getSortOrder(getCategoryKey(type))) {
            "2" -> categories.sortBy { it.categoryName?.lowercase() }
            "3" -> categories.sortBy { it.order }
        }
        // This runs after sorting, so the full list keeps the sorted order.
        allCategories.addAll(categories)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        // The count label shows the category's order field.
        holder.count.text = category.order.toString()
        holder.title.text = category.categoryName ?: ""
        holder.title.isSelected = true

        // Handle item click
        holder.itemView.setOnClickListener {
            listener.onCategoryClick(category)
        }

        // The background is set only when a selected category exists.
        selectedCategory?.let { selected ->
            if (!category.categoryId.isNullOrEmpty() && category.categoryId.equals(selected.categoryId, ignoreCase = false, )) {
                if (firstBind) {
                    holder.itemView.requestFocus()
                    firstBind = false
                }

                // Highlight selected category
                holder.container?.background =
                    ContextCompat.getDrawable(context, R.drawable.channel_item_bg)
            } else {
                holder.container?.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_blank_focus)
            }
        }
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_categories_list, viewGroup, false)
        return CategoryViewHolder(view)
    }

    override fun getFilter(): Filter = CategoryFilter()

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
        val count: TextView = view.findViewById(R.id.tvCount)
        val container: ConstraintLayout? = view.findViewById(R.id.constraintLayoutInner)
    }

    inner class CategoryFilter : Filter() {
        /**
         * Filter runs this off the main thread. An empty search returns allCategories itself.
         * Otherwise a row matches if its name contains the search text, compared either lowercased
         * or exactly as typed. For example, "news" matches "World NEWS".
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val searchText = constraint.toString()
            val filteredList: ArrayList<CategoryModel> =
                if (searchText.isEmpty()) {
                    allCategories
                } else {
                    val tempList = ArrayList<CategoryModel>()
                    allCategories.filterTo(tempList) {
                            category -> category.categoryName?.lowercase(Locale.ROOT)?.contains(searchText.lowercase(Locale.ROOT)) == true ||
                                category.categoryName?.contains(constraint) == true
                    }
                    tempList // Filtered results
                }

            return FilterResults().apply {
                values = filteredList
            }
        }

        /**
         * The diff is computed while categories still holds the rows on screen. The new rows are
         * copied in after the diff is dispatched. Any exception, such as a failed cast, is printed
         * and not rethrown.
         */
        override fun publishResults(sequence: CharSequence?, filterResults: FilterResults) {
            try {
                val results = filterResults.values as ArrayList<CategoryModel>
                val filteredCategories = if (results.isEmpty()) ArrayList<CategoryModel>() else results

                // Compute and dispatch the changes with DiffUtil
                val diffCallback = CategoryDiffCallback(filteredCategories, this@CategoryFilterAdapter.categories)
                val diffResult = DiffUtil.calculateDiff(diffCallback)

                diffResult.dispatchUpdatesTo(this@CategoryFilterAdapter)

                // Update the main list
                this@CategoryFilterAdapter.categories.clear()
                this@CategoryFilterAdapter.categories.addAll(filteredCategories)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

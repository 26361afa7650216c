/*
 * Builds a vertical list of category rows, each holding its own horizontal StreamAdapter of that
 * category's streams. The category list is sorted once in init by a saved sort order, then
 * replaced through updateData using a DiffUtil pass. Each row picks its streams by category id and
 * reports item counts back through CategoryCallback. Rename and delete taps go to the callback,
 * while "more" and row taps open StreamFragmentActivity with the tapped model.
 */
package app.adapters2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.epg2.StreamOptionsMenu
import app.prefs.AppPrefs
import prefs.QueryBuilder
import app.ui.click.setDebouncedAction
import app.util.getCategoryKey
import com.velbevel.devplayer.activities.StreamFragmentActivity
import com.velbevel.devplayer.models.CategoryModel
import com.lplay.lplayer.R
import app.diff.CategoryDiffCallback

class CategoryAdapter(
    var categories: java.util.ArrayList<CategoryModel>?,
    var context: Context,
    val type: String,
    val repository: StreamOptionsMenu,
    val callBack: CategoryCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rename and delete come from the row's icons; setHasMore is driven by the nested stream
     * adapter's item count.
     */
    interface CategoryCallback {
        fun onRename(category: CategoryModel)
        fun onDelete(category: CategoryModel)
        fun setHasMore(hasMore: Boolean)
    }

    init {

        // Sort order "2" uses SortComparator.NAME_ASC and "3" uses SortByCount; any other value
        // keeps the list in the order it was passed. The sort runs only here, so lists passed
        // later to updateData are used as given.
        val sortOrder =
            QueryBuilder.getSortOrder(getCategoryKey(type))
        if (sortOrder == "2") {
            categories?.sortWith(SortComparator.NAME_ASC)
        } else if (sortOrder == "3") {
            categories?.sortWith(SortByCount)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder).bindItem(categories?.get(position))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        val h = holder as CategoryViewHolder
        // Only the first payload is read, and a row is rebound only when that Bundle holds a
        // "model" key. An empty payload list falls back to a full bind.
        if (payloads.isNotEmpty()) {
            val b = payloads[0] as Bundle
            for (key in b.keySet()) {
                when {
                    key.equals("model") -> {
                        h.bindItem(categories?.get(position))
                    }
                }
            }
        } else onBindViewHolder(h, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.custom_movie_cat_fragment, parent, false
            )
        )
    }

    fun updateData(newData: java.util.ArrayList<CategoryModel>) {
        // When categories is null, nothing runs and the new data is dropped.
        categories?.run {
            val diffResult = DiffUtil.calculateDiff(CategoryDiffCallback(newData, this))
            // Updates are dispatched before the list contents are swapped for newData.
            diffResult.dispatchUpdatesTo(this@CategoryAdapter)
            clear()
            addAll(newData)
        }
    }

    override fun getItemCount(): Int = categories?.size ?: 0

    inner class CategoryViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {

        var emptyText: TextView = view.findViewById(R.id.tv_no_movie_found)
        var titleText: TextView? = view.findViewById(R.id.tvTitle)
        var recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
        var countText: TextView? = view.findViewById(R.id.tv_count)
        var moreText: TextView? = view.findViewById(R.id.tv_more)
        var renameIcon: ImageView? = view.findViewById(R.id.ivRename)
        var deleteIcon: ImageView? = view.findViewById(R.id.ivDelete)
        var innerLayout: RelativeLayout? = view.findViewById(R.id.rl_inner_outer)


        @SuppressLint("SetTextI18n")
        fun bindItem(h: CategoryModel?) {
            // A null model leaves the recycled views as they are.
            h?.run {
                when (AppPrefs.prefs?.getBoolean("hideItemCounts", false) == true) {
                    true -> countText?.visibility = View.GONE
                    false -> {
                        countText?.visibility = View.VISIBLE
                        // With counts shown, this order value is later replaced by the stream
                        // count when order is 0 or less, e.g. order 0 with 12 streams shows "12",
                        // and order 5 shows "5".
                        countText?.text = order.toString()
                    }
                }
                titleText?.text = if (categoryName != null) categoryName else ""

                // Id "-4" loads recent watches and "-3" loads favourites. Any other id runs the
                // paged stream query for that category, passing 30.
                val list = when (categoryId) {
                    "-4" -> repository.recentWatchDataBase.getRecentWatches(type)
                    "-3" -> repository.streamDataBase
                        .getStreams("-3", "favourite", type)
                    else -> repository.streamDataBase
                        .getStreamsByPage(categoryId, type, 30, type)
                }

                if (list.isNotEmpty()) {
                    countText?.text = (if (order <= 0) list.size else order).toString()
                    recyclerView.visibility = View.VISIBLE
                    emptyText.visibility = View.GONE
                    recyclerView.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // The nested adapter gets this same list object, and its updateData clears and
                    // refills it in place. Because of that, the callbacks below see removals made
                    // inside the row.
                    val adapter = StreamAdapter(list, context, type, categoryId,false,
                        object : StreamAdapter.StreamCallback {
                            override fun onReset() {}
                            // Hides the whole row once its last stream has been removed.
                            override fun onEmpty(type: String?) {
                                if (list.isEmpty()) {
                                    this@CategoryViewHolder.itemView.visibility = View.GONE
                                }
                            }

                            override fun onItemCountChanged(itemCount: Int) {
                                // A count of zero is ignored. More than 2 streams reports false
                                // and 1 or 2 reports true, e.g. 3 streams gives setHasMore(false).
                                if (itemCount != 0) {
                                    if (list.isNotEmpty() && list.size > 2) {
                                        callBack.setHasMore(false)
                                    } else {
                                        callBack.setHasMore(true)
                                    }
                                }
                            }
                        }, repository)
                    recyclerView.adapter = adapter

                    // Rename and delete are offered only for playlist types.
                    if ((type == "playlist_category" || type == "playlist")) {
                        renameIcon?.visibility = View.VISIBLE
                        deleteIcon?.visibility = View.VISIBLE
                    } else {
                        renameIcon?.visibility = View.GONE
                        deleteIcon?.visibility = View.GONE
                    }
                } else {
                    // Forced back to visible, because a recycled holder may have been hidden by
                    // onEmpty during an earlier bind.
                    itemView.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    emptyText.visibility = View.VISIBLE
                }

                // Listeners are set again on each bind so they act on the model bound last.
                moreText?.setDebouncedAction { openStream(this) }
                innerLayout?.setDebouncedAction { openStream(this) }
                renameIcon?.setDebouncedAction { callBack.onRename(this) }
                deleteIcon?.setDebouncedAction { callBack.onDelete(this) }
            }
        }

        private fun openStream(model: CategoryModel) {
            val intent = Intent(context, StreamFragmentActivity::class.java)
            // Changes the shared model itself, stamping the adapter's type before it is sent.
            model.categoryType = type
            val bundle = Bundle()
            // The model is written both as a direct extra and inside a Bundle, and both use the
            // key "model".
            bundle.putParcelable("model", model)
            intent.putExtra("model", model)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }


}

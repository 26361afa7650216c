/*
 * Shows category names as plain rows and passes the tapped category to an optional listener. The
 * same callback is attached to both the title and its outer layout, so a tap on either one reports
 * the same category.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.CategoryModel
import com.lplay.lplayer.R

/**
 * Adapter for displaying playlist categories in a RecyclerView.
 */
class PlaylistCategoryAdapter(
    var context: Context,
    var categories: ArrayList<CategoryModel>,
    val listener: OnCategoryClickListener?
) : RecyclerView.Adapter<PlaylistCategoryAdapter.PlaylistViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        // The layout is inflated with a null parent, so the parent's layout params are not applied
        // while inflating.
        val view = LayoutInflater.from(context).inflate(R.layout.playlist_custom_view, null)
        return PlaylistViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val category = categories[position]
        holder.title.text = categories[position].categoryName
        // When listener is null, taps do nothing.
        holder.title.setOnClickListener { listener?.onCategoryClick(category) }
        holder.container.setOnClickListener { listener?.onCategoryClick(category) }
    }

    override fun getItemCount(): Int = categories.size

    inner class PlaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tvTitle)
        val container: LinearLayout = view.findViewById(R.id.ll_outer)
    }

    interface OnCategoryClickListener {
        fun onCategoryClick(categoryModel: CategoryModel)
    }
}

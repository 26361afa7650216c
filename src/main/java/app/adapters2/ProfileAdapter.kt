/*
 * Shows profile menu entries, each with a title and an optional icon. A tap on either the outer
 * RelativeLayout or the CardView sends the item's subtitle, not its title, to
 * MenuCallback.onTextEntered. The listener field is a @JvmField var, so Java code can replace it
 * directly.
 */
package app.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lplay.lplayer.R
import app.callback2.MenuCallback
import app.model2.ChannelItem

/**
 * Adapter for displaying profile items in a RecyclerView.
 */
class ProfileAdapter(
    val context: Context,
    val items: ArrayList<ChannelItem>,
    @JvmField var listener: MenuCallback
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.profile_fragment_adapter, parent, false)
        return ProfileViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = item.title
        // The icon is set only when the item has one. A recycled holder whose new item has no icon
        // keeps the icon it showed before.
        item.icon?.also { icon -> holder.icon.setImageDrawable(icon) }
        // Both click targets send the same subtitle, so either surface triggers the same callback.
        holder.rlOuter.setOnClickListener { listener.onTextEntered(item.subtitle) }
        holder.cardOuter.setOnClickListener { listener.onTextEntered(item.subtitle) }
    }

    override fun getItemCount(): Int = items.size

    inner class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text)
        val rlOuter: RelativeLayout = view.findViewById(R.id.rlOuter)
        val icon: ImageView = view.findViewById(R.id.icon)
        val cardOuter: CardView = view.findViewById(R.id.cardOuter)
    }

}

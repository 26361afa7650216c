/*
 * Shows a list of VPN profiles as rows inflated from user_adapter_layout. Each row has the server
 * in the top text view and the username after a bold white label. Every row also gets a click
 * listener built from this adapter, the profile and 7, and a long-click listener built from the
 * holder, the profile and 2. Inflation and string lookups both go through the activity passed in.
 */
package app.vpn.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.adapters2.DialogClickListener
import app.adapters2.ItemLongClickListener

import app.util.toBoldHtmlSpanned

import com.velbevel.devplayer.vpn.activties.AddedVpnCertificateActivity
import com.velbevel.devplayer.vpn.models.VpnModel
import com.lplay.lplayer.R

class VpnAdapter(
    var context: AddedVpnCertificateActivity,
    val models: ArrayList<VpnModel>
) : RecyclerView.Adapter<VpnAdapter.VpnViewHolder>() {

    override fun onBindViewHolder(holder: VpnViewHolder, position: Int) {

        val model = models[position]
        // A null server is shown as empty text rather than as "null".
        val name = model.server ?: ""

        holder.usernameText?.text = name

        val display = model.username ?: ""
        // Only the label sits inside the font and bold tags, so the username that follows stays in
        // plain style once the HTML is turned into spanned text.
        holder.urlText?.text = toBoldHtmlSpanned(
            "<font color='#ffffff'><b>${context.getString(R.string.file_path)}:</b></font> $display"
        )

        holder.itemView.setOnClickListener(
            DialogClickListener(
                this,
                model,
                7
            )
        )

        // If the layout gives these views marquee ellipsizing, marking them selected starts the
        // scroll for long text.
        holder.urlText?.isSelected = true
        holder.usernameText?.isSelected = true

        holder.itemView.setOnLongClickListener(
            ItemLongClickListener(
                holder,
                model,
                2
            )
        )
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): VpnViewHolder {

        val view = LayoutInflater.from(context)
            .inflate(R.layout.user_adapter_layout, viewGroup, false)

        return VpnViewHolder(view)
    }

    override fun getItemCount(): Int = models.size

    class VpnViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            const val VIEW_TYPE: Int = 0
        }

        /**
         * Nullable because findViewById returns null when the id is missing from the layout, so
         * binding uses safe calls on these views.
         */
        val urlText: TextView? =
            view.findViewById(R.id.tvURL)

        val usernameText: TextView? =
            view.findViewById(R.id.tvUsername)
    }
}

/*
 * Lists external player apps by name and package, with each app's icon taken from the
 * PackageManager. A tap opens a popup with one remove option, which passes the row position and
 * package name to the listener. A long press starts the app when the system has a launch intent
 * for it. The adapter never removes rows itself, so changes to appInfoList and the notify calls
 * are left to the listener.
 */
package app.adapters2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.lplay.lplayer.R

/**
 * Adapter for displaying external player apps in a RecyclerView.
 */
class ExternalPlayerAdapter(
    val context: Context,
    val appInfoList: ArrayList<ExternalPlayerModelClass>,
    val listener: OnAppRemoveListener
) : RecyclerView.Adapter<ExternalPlayerAdapter.AppViewHolder>() {

    /**
     * position is the adapter position read at tap time. It can be RecyclerView.NO_POSITION if the
     * row is leaving the list.
     */
    interface OnAppRemoveListener {
        fun onAppRemove(position: Int, packageName: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_externalplayer_layout, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val appInfo = appInfoList[position]
        holder.appName.text = appInfo.appName
        holder.packageName.text = appInfo.packageName

        // Set the app logo drawable
        try {
            val packageManager: PackageManager = context.packageManager
            // This throws NameNotFoundException when the package is not installed. In that case
            // the ImageView keeps whatever drawable the recycled holder showed before.
            val appIcon: Drawable = packageManager.getApplicationIcon(appInfo.packageName)
            holder.appLogo.setImageDrawable(appIcon)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // Handle the case where the package is not found
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        holder.itemView.setOnClickListener {
            // holder.adapterPosition is read inside the lambda, so it reflects the row's position
            // when the tap happens, not when the row was bound.
            showRemoveMenu(this, holder.itemView, appInfo.packageName, holder.adapterPosition)
        }

        // Returning false when the app has no launch intent leaves the long press unconsumed.
        holder.itemView.setOnLongClickListener {
            val pm: PackageManager = context.packageManager
            val launchIntent: Intent? = pm.getLaunchIntentForPackage(appInfo.packageName)

            if (launchIntent != null) {
                context.startActivity(launchIntent) // Launch the app
                true
            } else {
                false
            }
        }
    }

    /**
     * The adapter is passed in because companion code has no adapter instance of its own.
     */
    companion object {
        /**
         * Shows a popup menu to remove an external player app.
         */
        fun showRemoveMenu(adapter: ExternalPlayerAdapter, view: View, packageName: String, position: Int) {
            with(PopupMenu(adapter.context, view)) {
                inflate(R.menu.menu_remove_player)

                // Only remove_app is handled, and any other menu item returns false.
                setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.remove_app -> {
                            adapter.listener.onAppRemove(position, packageName)
                            true
                        }
                        else -> false
                    }
                }
                show()
            }
        }
    }

    override fun getItemCount(): Int {
        return appInfoList.size
    }

    inner class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val appName: TextView = view.findViewById(R.id.tv_appname)
        val packageName: TextView = view.findViewById(R.id.tv_packagename)
        val appLogo: ImageView = view.findViewById(R.id.iv_app_logo)
    }
}

/*
 * Shows installed applications in a RecyclerView, one row per ApplicationInfo, with label, package
 * name and icon all resolved through the PackageManager taken from the context when the adapter is
 * built. Each bind attaches a fresh ActionClickListener that receives the adapter, the row's
 * ApplicationInfo and the code 3. The AppSelectionListener interface carries a package name and an
 * app name, and the adapter keeps it in a public field.
 */
package app.adapters2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lplay.lplayer.R

class AppListAdapter(
    private val context: Context,
    private val apps: List<ApplicationInfo>,
    @JvmField var listener: AppSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set once in the init block from the constructor context, and shared by every bind for
     * loading labels and icons.
     */
    @JvmField var packageManager: PackageManager

    interface AppSelectionListener {
        fun onAppSelected(packageName: String?, appName: String?)
    }

    init {
        packageManager = context.packageManager
    }

    /**
     * The label and package-name views may be absent from the layout and are skipped when null,
     * but the icon view is declared non-null, so the row layout must contain iv_app_logo.
     */
    inner class AppViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
          val packageNameView: TextView? = itemView.findViewById(R.id.tv_packagename)
          val appNameView: TextView? = itemView.findViewById(R.id.tv_appname)
         val iconView: ImageView = itemView.findViewById(R.id.iv_app_logo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.custom_externalplayer_layout, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position indexes the list directly, and loadLabel and loadIcon run again on every bind,
        // so no label or icon is cached between scrolls.
        val app = apps[position]
        (holder as AppViewHolder).appNameView?.text = app.loadLabel(packageManager)
        holder.packageNameView?.text = app.packageName
        holder.iconView.setImageDrawable(app.loadIcon(packageManager))
        holder.itemView.setOnClickListener(
            ActionClickListener(
                this,
                app,
                3
            )
        )
    }

    override fun getItemCount(): Int {
        return apps.size
    }
}

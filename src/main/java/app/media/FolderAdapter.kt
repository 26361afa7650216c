/*
 * Shows media folders in a RecyclerView as a grid or list, with each folder's item count and the
 * last played folder highlighted. The constructor reads the sort order and the last played folder
 * name for the given type, sorts the passed list in place and keeps a sorted copy as allFolders
 * for the filter. The layout comes per item from a stored preference. A tap opens the folder's
 * detail screen, and the filter swaps matching folders into folders through DiffUtil.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ActionLongClickListener
import app.colors.ContextColors
import app.diff.FolderDiffCallback
import app.fonts.FontLoader
import app.storage.PreferencesHolder
import app.sort.SortComparators
import app.ui.click.setDebouncedAction
import com.velbevel.ndplayer.activities.DetailActivity
import com.velbevel.ndplayer.models.FolderModel
import com.lplay.lplayer.R
import java.util.ArrayList
import java.util.Locale

/**
 * type is used only in the constructor: "type_video" in any letter case picks the video key, and
 * any other value picks the audio key.
 */
class FolderAdapter(val context: Context, var folders: ArrayList<FolderModel>, type: String) :
    RecyclerView.Adapter<FolderAdapter.FolderViewHolder>(), Filterable {

    val allFolders: ArrayList<FolderModel>
    var lastPlayedFolder: String?

    init {
        lastPlayedFolder = ""

        val sortOrder = PreferencesHolder.prefs?.getInt("foldersort", 0) ?: 0
        lastPlayedFolder = if (type.equals("type_video", true)) {
            PreferencesHolder.prefs?.getString("lastplayvideofolder", "") ?: ""
        } else {
            PreferencesHolder.prefs?.getString("lastplayaudiofolder", "") ?: ""
        }

        // 1 sorts ascending and 2 descending; any other value keeps the order given.
        when (sortOrder) {
            1 -> folders.sortWith(SortComparators.folderComparator)
            2 -> folders.sortWith(SortComparators.folderComparatorDesc)
        }
        // A separate copy, so clearing folders in publishResults leaves the full list for the next
        // query.
        allFolders = ArrayList(folders)
    }

    class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var folderNameText: TextView? = view.findViewById(R.id.tv_folder_name)
        var totalItemText: TextView? = view.findViewById(R.id.tv_total_item)

        companion object {
            // Used when no view type is stored; any value other than 1 inflates the list layout.
            const val DEFAULT_TYPE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        // getItemViewType returns the stored preference, so 1 gives the grid layout and 0 or any
        // other value gives the list row.
        val v = if (viewType == 1) {
            LayoutInflater.from(parent.context).inflate(R.layout.folder_adapter_grid_view, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.folder_adapter, parent, false)
        }
        return FolderViewHolder(v)
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val folder = folders[position]
        // For a folder with 12 items this reads "12 " followed by the media_file string.
        val totalItemStr = "${folder.totalItem} ${context.getString(R.string.media_file)}"

        holder.folderNameText?.text = folder.folderName
        holder.totalItemText?.text = totalItemStr

        // Unlike the file list, names are compared case-sensitively, and an empty saved name never
        // highlights; both branches set font and color so recycled rows are reset.
        if (lastPlayedFolder != null && lastPlayedFolder!!.isNotEmpty() && lastPlayedFolder == folder.folderName) {
            val typeface = FontLoader.load(context, R.font.montserrat_semi_bold)
            holder.folderNameText?.typeface = typeface
            holder.folderNameText?.setTextColor(ContextColors.color(context, R.color.colorAccent))
        } else {
            val typeface = FontLoader.load(context, R.font.montserrat_medium)
            holder.folderNameText?.typeface = typeface
            holder.folderNameText?.setTextColor(ContextColors.color(context, R.color.colorWhite))
        }

        // Opens the detail screen with the folder as its "model" extra; unlike the file list, a
        // tap saves no last played value.
        holder.itemView.setDebouncedAction {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("model", folder)
            context.startActivity(intent)
        }

        holder.itemView.setOnLongClickListener(ActionLongClickListener(this@FolderAdapter, folder, 2))
    }

    override fun getItemViewType(position: Int): Int {
        // Read from preferences on each call, so all rows share one view type that follows the
        // stored setting rather than a field.
        return PreferencesHolder.prefs?.getInt("folderviewtype", FolderViewHolder.DEFAULT_TYPE) ?: FolderViewHolder.DEFAULT_TYPE
    }

    override fun getItemCount(): Int = folders.size

    override fun getFilter(): Filter = FolderFilter()

    private inner class FolderFilter : Filter() {
        // An empty query returns allFolders itself; otherwise a folder matches when its lowercased
        // name contains the lowercased query, so "mus" matches "Music".
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val string = charSequence.toString()
            val filteredList: ArrayList<FolderModel> = if (string.isEmpty()) {
                allFolders
            } else {
                ArrayList<FolderModel>().also { list ->
                    if (allFolders.isNotEmpty()) {
                        for (folderModel in allFolders) {
                            if (folderModel.folderName.lowercase(Locale.ROOT).contains(string.lowercase(Locale.ROOT)) ||
                                folderModel.folderName.contains(charSequence)) {
                                list.add(folderModel)
                            }
                        }
                    }
                }
            }

            val filterResults = FilterResults()
            filterResults.values = filteredList
            return filterResults
        }

        override fun publishResults(sequence: CharSequence?, filterResults: FilterResults) {
            try {
                @Suppress("UNCHECKED_CAST")
                var newList = filterResults.values as ArrayList<FolderModel>?
                if (newList == null || newList.isEmpty()) newList = ArrayList()

                // oldList is the same object as folders, so the diff must be computed before
                // folders is cleared and refilled.
                val oldList = folders
                val diffResult = DiffUtil.calculateDiff(FolderDiffCallback(newList, oldList))
                folders.clear()
                folders.addAll(newList)
                diffResult.dispatchUpdatesTo(this@FolderAdapter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

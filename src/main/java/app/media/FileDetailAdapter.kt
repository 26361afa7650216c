/*
 * Lists media files in a RecyclerView as a grid or list, highlights the last played one and
 * filters them by name. The constructor reads the saved layout flag, sort order and last played
 * id, sorts the passed list in place and copies it into allFiles. Binding fills in the name, size,
 * duration and an image: album art from the file for audio, a Glide load otherwise. A tap stores
 * the id as last played and opens the player. The filter matches against allFiles and swaps the
 * result into files through DiffUtil.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.colors.ContextColors
import app.diff.FileDiffCallback
import app.files.FileFormatUtils
import app.fonts.FontLoader
import app.storage.PreferencesHolder
import app.sort.SortComparators
import app.ui.click.ErrorLogger
import app.ui.click.setDebouncedAction
import com.bumptech.glide.Glide
import com.velbevel.ndplayer.models.FileModel
import com.velbevel.ndplayer.player.FilePlayerExoActivity
import com.lplay.lplayer.R
import java.io.File
import java.util.ArrayList
import java.util.Locale

/**
 * files is the shown list and is changed in place by the sort and by every filter result; type
 * only tells "type_audio" apart, and anything else is treated as video.
 */
class FileDetailAdapter(val context: Context, var files: ArrayList<FileModel>, val type: String, val listener: ItemClickListener) :
    RecyclerView.Adapter<FileDetailAdapter.ViewHolder>(), Filterable {

    /**
     * onCreateViewHolder reads this for each new holder, so a change affects only holders inflated
     * afterwards.
     */
    var gridView: Boolean
    val allFiles: ArrayList<FileModel>
    val lastPlayedId: String?

    init {
        gridView = PreferencesHolder.prefs?.getBoolean("videodetailviewtype", false) ?: false

        val sortPref = PreferencesHolder.prefs?.getInt("videodetailsort", 0) ?: 0
        // 1 sorts ascending and 2 descending; any other value keeps the incoming order.
        when (sortPref) {
            1 -> files.sortWith(SortComparators.fileComparator)
            2 -> files.sortWith(SortComparators.fileComparatorDesc)
        }
        // A separate copy taken after sorting, so clearing files in publishResults leaves the full
        // list for the next query.
        allFiles = ArrayList(files)

        // Never null because of the empty fallback; it is read only here, so a newly tapped file
        // is highlighted only by a newly built adapter.
        lastPlayedId = if (type == "type_audio") {
            PreferencesHolder.prefs?.getString("lastplayaudioid", "") ?: ""
        } else {
            PreferencesHolder.prefs?.getString("lastplayvideoid", "") ?: ""
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val imageView: ImageView? = v.findViewById(R.id.iv_video_image)
        val nameText: TextView? = v.findViewById(R.id.tv_name)
        val sizeText: TextView? = v.findViewById(R.id.tv_size)
        val durationText: TextView? = v.findViewById(R.id.tv_duration)
    }

    interface ItemClickListener {
        fun onItemClick(fileModel: FileModel, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = if (gridView) {
            LayoutInflater.from(context).inflate(R.layout.item_detail_adapter_grid_view, parent, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.item_detail_adapter, parent, false)
        }
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val fileModel = files[position]

        val fileName = fileModel.file?.name ?: ""

        var fileSize = ""
        holder.nameText?.text = fileName

        holder.durationText?.let { ErrorLogger.setMarquee(it, true) }

        // Matched ignoring case; both branches set font and color so a recycled holder does not
        // keep the other style.
        if (lastPlayedId != null && lastPlayedId.equals(fileModel.id, true)) {
            val faceRegular = FontLoader.load(context, R.font.montserrat_semi_bold)
            holder.nameText?.typeface = faceRegular
            holder.nameText?.setTextColor(ContextColors.color(context, R.color.colorAccent))
        } else {
            val faceRegular = FontLoader.load(context, R.font.montserrat_medium)
            holder.nameText?.typeface = faceRegular
            holder.nameText?.setTextColor(ContextColors.color(context, R.color.colorWhite))
        }

        var sizeBytes = 0.0f
        // A failure is only logged and leaves the size at zero bytes.
        try {
            sizeBytes = fileModel.file?.length()?.toFloat() ?: 0.0f
        } catch (e: Exception) {
            e.printStackTrace()
        }
        fileSize = FileFormatUtils.formatSize(sizeBytes)

        holder.sizeText?.text = fileSize

        val path = fileModel.path.orEmpty()
        if (path.isNotEmpty()) {
            if (type == "type_audio") {
                // Cleared first so a recycled holder does not keep the previous row's art when
                // this file has none or reading it fails.
                holder.imageView?.setImageDrawable(null)
                try {
                    if (File(path).exists()) {
                        val retriever = MediaMetadataRetriever()
                        retriever.setDataSource(path)
                        val embeddedPicture = retriever.embeddedPicture
                        embeddedPicture?.let { albumArt ->
                            // Read the bounds first, then decode downsampled to about 200px
                            val opts = BitmapFactory.Options().apply {
                                inJustDecodeBounds = true
                            }
                            BitmapFactory.decodeByteArray(albumArt, 0, albumArt.size, opts)
                            var inSampleSize = 1
                            // Example: 1000x800 art gives halves 500 and 400; the loop raises
                            // inSampleSize to 2 and stops since 400/2 is not above 200, so it
                            // decodes at 500x400. Art no larger than 200 on either side keeps 1.
                            if (opts.outHeight > 200 || opts.outWidth > 200) {
                                val halfH = opts.outHeight / 2
                                val halfW = opts.outWidth / 2
                                while (halfH / inSampleSize > 200 && halfW / inSampleSize > 200) {
                                    inSampleSize *= 2
                                }
                            }
                            opts.inSampleSize = inSampleSize
                            opts.inJustDecodeBounds = false
                            val bitmap = BitmapFactory.decodeByteArray(albumArt, 0, albumArt.size, opts)
                            holder.imageView?.setImageBitmap(bitmap)
                        }
                        retriever.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Other types load the path through Glide, showing the placeholder and a
                // tenth-size thumbnail first.
                holder.imageView?.let { iv ->
                    Glide.with(context).load(path).thumbnail(0.1f).placeholder(R.drawable.placeholder).into(iv)
                }
            }
        }

        if (fileModel.duration.isNotEmpty()) {
            holder.durationText?.text = fileModel.duration
        }

        // Saves the id under the audio or video key matching type, then starts the player with the
        // model and its id as extras.
        holder.itemView.setDebouncedAction {
            val fileModelId = fileModel.id
            if (type == "type_audio") {
                PreferencesHolder.editor?.putString("lastplayaudioid", fileModelId)
                PreferencesHolder.editor?.apply()
            } else {
                PreferencesHolder.editor?.putString("lastplayvideoid", fileModelId)
                PreferencesHolder.editor?.apply()
            }

            val intent = Intent(context, FilePlayerExoActivity::class.java)
            intent.putExtra("model", fileModel)
            intent.putExtra("id", fileModel.id)
            context.startActivity(intent)
        }

        // The listener gets this row's model, its formatted size, this adapter and the holder.
        holder.itemView.setOnLongClickListener(FileLongClickListener(fileModel, fileSize, this@FileDetailAdapter, holder))
    }

    override fun getItemCount(): Int = files.size

    override fun getFilter(): Filter = FileDetailFilter()

    private inner class FileDetailFilter : Filter() {
        // Called by Android's Filter off the main thread; an empty query returns allFiles itself,
        // otherwise a name matches if its lowercase form contains the lowercase query, so "Clip"
        // matches "my clip.mp4".
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val string = charSequence.toString()
            val filteredList: ArrayList<FileModel> = if (string.isEmpty()) {
                allFiles
            } else {
                ArrayList<FileModel>().also { list ->
                    if (allFiles.isNotEmpty()) {
                        for (fileModel in allFiles) {
                            if (fileModel.name.lowercase(Locale.ROOT).contains(string.lowercase(Locale.ROOT)) ||
                                fileModel.name.contains(charSequence)) {
                                list.add(fileModel)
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
                var newList = filterResults.values as ArrayList<FileModel>?
                if (newList == null || newList.isEmpty()) newList = ArrayList()

                // oldList is the same object as files, so the diff must be computed before files
                // is cleared, or it would compare the new list with itself.
                val oldList = files
                val diffResult = DiffUtil.calculateDiff(FileDiffCallback(newList, oldList))
                files.clear()
                files.addAll(newList)
                diffResult.dispatchUpdatesTo(this@FileDetailAdapter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

package app.media

import android.view.View
import com.velbevel.ndplayer.models.FileModel

/** Long press on a file row: hands the file, with its shown size, to the adapter's item listener. */
class FileLongClickListener(
    private val fileModel: FileModel,
    private val fileSize: String,
    private val adapter: FileDetailAdapter,
    private val holder: FileDetailAdapter.ViewHolder
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        fileModel.length = fileSize
        adapter.listener.onItemClick(fileModel, holder.adapterPosition)
        return true
    }
}

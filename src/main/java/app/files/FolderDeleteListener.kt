package app.files

import android.app.Dialog
import android.view.View
import app.callbacks.FileActionListener
import com.velbevel.ndplayer.models.FileModel

/** "Delete" row of the file options dialog. */
class FolderDeleteListener(
    private val dialog: Dialog,
    private val listener: FileActionListener,
    private val model: FileModel,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        listener.onDeleteRequested(model, position)
    }
}

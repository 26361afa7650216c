package app.files

import android.app.Dialog
import android.view.View
import app.callbacks.FileActionListener
import com.velbevel.ndplayer.models.FileModel

/** "Share" row of the file options dialog; built with the listener first it is the (hidden) "rename" row. */
class FolderOptionListener(
    private val dialog: Dialog,
    private val listener: FileActionListener,
    private val model: FileModel,
    private val share: Boolean = true
) : View.OnClickListener {

    constructor(listener: FileActionListener, model: FileModel, dialog: Dialog) : this(dialog, listener, model, false)

    override fun onClick(view: View?) {
        dialog.dismiss()
        if (share) listener.onShareRequested(model) else listener.onDismissed(model)
    }
}

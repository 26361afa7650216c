package app.ui

import android.content.DialogInterface
import android.view.View

/** Cancel/close button of a dialog: dismisses it. */
class CancelClickListener(private val dialog: DialogInterface, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}

package app.ui

import android.app.Dialog
import app.callbacks.MenuCallback
import com.velbevel.devplayer.activities.CatchUpActivity

class CatchUpTypeListener(private val activity: CatchUpActivity, private val dialog: Dialog) : MenuCallback {
    override fun onTypeSelected(type: String) {
        activity.selectDate(type)
        dialog.dismiss()
    }
}

/*
 * Passes the chosen menu text to the catch-up screen as a date, then closes the dialog.
 */
package app.ui

import android.app.Dialog
import app.callback2.MenuCallback
import com.velbevel.devplayer.activities.CatchUpActivity

class CatchUpTypeListener(private val activity: CatchUpActivity, private val dialog: Dialog) : MenuCallback {
    override fun onTextEntered(type: String) {
        activity.selectDate(type)
        dialog.dismiss()
    }
}

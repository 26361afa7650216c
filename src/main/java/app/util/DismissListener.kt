/*
 * Closes the given dialog when SeasonAdapter's dismiss callback fires.
 */
package app.util

import android.app.Dialog
import app.adapters2.SeasonAdapter

class DismissListener(private val dialog: Dialog) : SeasonAdapter.OnDismissListener {
    override fun onDismiss() {
        dialog.dismiss()
    }
}

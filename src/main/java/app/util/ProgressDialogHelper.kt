/*
 * Keeps at most one tracked spinner dialog: showing a new one first dismisses and forgets the
 * previous one, and dismissing clears the reference so a repeat call does nothing. Any exception
 * in either method is printed and swallowed.
 */
package app.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import com.lplay.lplayer.R

object ProgressDialogHelper {

    @JvmField
    var progressDialog: Dialog? = null

    /**
     * Displays a progress dialog with a spinner animation.
     *
     * @param context The context from which this method is called.
     */
    fun showProgressDialog(context: Context) {
        try {
            progressDialog?.apply {
                if (isShowing) {
                    dismiss()
                }
                progressDialog = null
            }

            // Stored before show(), so a later dismissProgressDialog still finds and clears it
            // even if show() throws.
            val dialog = Dialog(context)
            progressDialog = dialog
            dialog.apply {
                setContentView(R.layout.spinkitanimation)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window?.setGravity(Gravity.CENTER)
                // The user cannot cancel it; only dismissProgressDialog closes it.
                setCancelable(false)
                show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses the progress dialog if it is showing.
     */
    fun dismissProgressDialog() {
        try {
            progressDialog?.apply {
                if (isShowing) {
                    dismiss()
                }
                progressDialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

package com.velbevel.devplayer.activities

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * Loading dialog shown by the detail screens while their data loads.
 */
class LoaderClass {

    object LoaderDialog {
        private var dialog: Dialog? = null

        fun showLottieDialog(context: Context) {
            hideLottieDialog()
            try {
                val loader = Dialog(context)
                loader.setContentView(ProgressBar(context))
                loader.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                loader.setCancelable(false)
                loader.show()
                dialog = loader
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun hideLottieDialog() {
            try {
                dialog?.let {
                    if (it.isShowing) it.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dialog = null
        }
    }
}

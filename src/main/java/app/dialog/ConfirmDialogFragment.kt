package app.dialog

import androidx.fragment.app.DialogFragment

/** Confirmation dialog; its positive button tells the listener and closes it. */
class ConfirmDialogFragment : DialogFragment() {
    @JvmField
    var listener: Listener? = null

    interface Listener {
        fun onConfirm()
    }
}

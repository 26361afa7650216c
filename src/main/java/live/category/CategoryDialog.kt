package live.category

import androidx.fragment.app.DialogFragment

/** Dialog of the live player's category list; its close button dismisses it and tells the listener. */
class CategoryDialog : DialogFragment() {
    var listener: Listener? = null

    interface Listener {
        fun onDismissed()
    }

    companion object {
        const val DEFAULT_TAG = "CategoryDialog"
    }
}

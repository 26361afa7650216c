package live.category

import androidx.fragment.app.DialogFragment

/** Dialog of a category action; its confirm button reports to the callback and closes it. */
class CategoryActionDialog : DialogFragment() {
    @JvmField
    var callback: Callback? = null

    interface Callback {
        fun onResult()
    }
}

package recycler

import androidx.recyclerview.widget.RecyclerView

/** Common set-up of a list before its adapter is attached. */
object RecyclerViewHelper {
    fun setup(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
    }
}

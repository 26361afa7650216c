package helpers

import androidx.recyclerview.widget.RecyclerView

/** Clears a RecyclerView before it gets a new adapter or layout manager. */
object RecyclerHelper {

    @JvmStatic
    fun reset(recyclerView: RecyclerView?) {
        recyclerView ?: return
        recyclerView.adapter = null
        recyclerView.recycledViewPool.clear()
    }
}

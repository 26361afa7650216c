package app.home

import androidx.recyclerview.widget.RecyclerView

/**
 * Refreshes the empty view of [StreamFragment] whenever the adapter data changes.
 */
class AdapterChangeObserver(val host: StreamFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() { host.updateEmptyView(true) }
    /**
     * Removals also refresh the empty view, so deleting the last item shows it.
     */
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        host.updateEmptyView(true)
    }
}

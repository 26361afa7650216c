/*
 * On each full data change, shows the no-data layout when the live adapter has zero items and
 * hides it otherwise.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.activities.StreamActivity
import com.lplay.lplayer.R

class EmptyStateObserver(private val activity: StreamActivity) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        val noDataLayout = activity.findViewById<View?>(R.id.includeNoDataLayout)
        // A null adapter makes the comparison false, so the layout is hidden.
        noDataLayout?.visibility = if (activity.liveAdapter?.itemCount == 0) View.VISIBLE else View.GONE
    }
}

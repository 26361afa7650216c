/*
 * Watches a RecyclerView adapter and, on each full data change, shows the fragment's progress bar
 * while its adapter holds zero items; otherwise, including when no adapter is set, it hides the
 * bar.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_cat.*

// ── Observers ────────────────────────────────────────────────────────────────
class CategoryDataObserver(private val fragment: CategoryFragment2) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        fragment.include_progress_bar?.visibility =
            if (fragment.adapter?.itemCount == 0) View.VISIBLE else View.GONE
    }
}

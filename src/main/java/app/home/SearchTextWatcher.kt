/*
 * Debounces search input for the owner fragment. Each non-empty edit cancels the pending callback
 * and schedules a new UiThreadRunnable on the main looper two seconds later, so only the last
 * query typed within that pause is handed on.
 */
package app.home

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.fragment.violations.UiThreadRunnable

class SearchTextWatcher (private val owner: CategoryFragment2) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {}
    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Text that is cleared or null schedules nothing, and nothing is scheduled while the
        // owner's categories are null or empty.
        if (s?.isNotEmpty() == true) {
            val query = s.toString()
            owner.categories?.takeIf { it.isNotEmpty() }?.apply {
                // Handle existing callback
                owner.callback?.let { owner.handler?.removeCallbacks(it) }

                // Initialize new handler and callback
                owner.handler = Handler(Looper.getMainLooper())
                owner.callback = UiThreadRunnable(query, owner,4)
                owner.handler?.apply {
                    postDelayed(owner.callback!!, 2000)
                }
            }
        }
    }
    override fun afterTextChanged(s: Editable?) {}
}

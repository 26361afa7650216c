/*
 * Schedules a TaskRunnable 2000 ms after each edit, cancelling the previous one through the
 * handler and pending runnable shared with StreamFragment.
 */
package app.home

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.ui.TaskRunnable

/**
 * Debounces search input: the search runs 2 seconds after the last change,
 * and a blank query resets the filter.
 */
class SearchTextWatcher2(
    val host: StreamFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
    /**
     * afterTextChanged follows onTextChanged, so blank text resets the filter at once, while the
     * runnable queued for that blank query still runs later.
     */
    override fun afterTextChanged(s: Editable) {
        if (host.streams.isNotEmpty() && s.toString().isBlank()) {
            host.filterStreams("")
        }
    }
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val query = s.toString()
        // Nothing is scheduled or reset while host.streams is empty.
        if (host.streams.isNotEmpty()) {
            host.pendingRunnable?.let { host.handler?.removeCallbacks(it) }
            host.handler = Handler(Looper.getMainLooper())
            host.pendingRunnable = TaskRunnable(host, query, s, 1)
            host.handler?.postDelayed(host.pendingRunnable!!, 2000L)
        }
    }
}

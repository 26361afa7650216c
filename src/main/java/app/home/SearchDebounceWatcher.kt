/*
 * Cancels and reschedules a delayed SearchRunnable through the handler and pending-runnable fields
 * it shares with StreamFragment.
 */
package app.home

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.fragment.violations.SearchRunnable

/**
 * Debounces search input: the search runs 2 seconds after the last change.
 */
class SearchDebounceWatcher(
    val host: StreamFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Removing the queued runnable first makes each keystroke restart the wait: edits at 0 s
        // and 1.5 s fire once, at 3.5 s.
        host.pendingRunnable?.let { host.handler?.removeCallbacks(it) }
        // The old handler posted the runnable just removed, so swapping in a new one here loses
        // nothing.
        host.handler = Handler(Looper.getMainLooper())
        host.pendingRunnable = SearchRunnable(host, s, 2)
        host.handler?.postDelayed(host.pendingRunnable!!, 2000L)
    }
    override fun afterTextChanged(s: Editable) { }
}

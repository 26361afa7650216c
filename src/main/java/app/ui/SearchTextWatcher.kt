/*
 * Debounces stream search. Each text change cancels the pending search and posts a new one three
 * seconds later, which runs only for non-blank text, while clearing the text applies an empty
 * search at once. Nothing happens while the activity has no streams.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import com.velbevel.devplayer.activities.StreamActivity

class SearchTextWatcher(private val activity: StreamActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        if (!activity.allStreams.isNullOrEmpty()) {
            val query = s.toString()
            if (query.isBlank()) {
                StreamActivity.applySearch(activity, "")
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Not used
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val query = s.toString()
        if (!activity.allStreams.isNullOrEmpty()) {
            // replace any pending runnable with a new one posted after 3 seconds
            activity.pendingRunnable?.let {
                // The old handler removes its own pending runnable before a new handler replaces
                // it, so only the last change within 3000 ms triggers a search.
                activity.handler?.removeCallbacks(it)
            }
            activity.handler = Handler(Looper.getMainLooper())
            // R8 merged-lambda Runnable (androidx.emoji2.text.e_2, kind 3): the delayed search
            activity.pendingRunnable = Runnable {
                // The blank check uses the text captured at this change, while the search reads s
                // again when it runs.
                if (!query.isBlank()) {
                    StreamActivity.applySearch(activity, s.toString())
                }
            }
            activity.handler?.postDelayed(activity.pendingRunnable!!, 3000)
        }
    }
}

/*
 * Debounces search typing: each text change cancels the pending search and schedules a new
 * UiThreadRunnable 2000 ms later. Typing "a" at 0 s and "b" at 1 s therefore runs one search, at
 * about 3 s.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.fragment.violations.UiThreadRunnable
import com.velbevel.devplayer.activities.StreamActivity

class SearchTextWatcher2(
    private val activity: StreamActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
        activity.pendingRunnable?.let { pending ->
            activity.handler?.removeCallbacks(pending)
        }
        // The old runnable must be removed through the old handler first, because removeCallbacks
        // only removes messages posted through that same Handler.
        activity.handler = Handler(Looper.getMainLooper())
        UiThreadRunnable(activity, input, 3).also { runnable ->
            activity.pendingRunnable = runnable
            activity.handler?.postDelayed(runnable, 2000L)
        }
    }
}

/*
 * Forwards a click only when at least intervalMs has passed since the last forwarded one; with 500
 * ms, taps every 300 ms reach the delegate at 0, 600 and 1200.
 */
package app.ui.click

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    val intervalMs: Long,
    val delegate: View.OnClickListener
) : View.OnClickListener {
    var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < intervalMs) {
            return
        }
        lastClickTime = now
        delegate.onClick(v)
    }
}

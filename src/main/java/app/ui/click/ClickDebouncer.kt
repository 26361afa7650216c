/*
 * Helpers that install a 500 ms DebouncedClickListener on a view, replacing any earlier click
 * listener; each call makes a new wrapper, so every view keeps its own last-click time.
 */
package app.ui.click

import android.view.View
import com.google.android.gms.internal.cast.zzpc

object ClickDebouncer : zzpc {
    /** Wraps any OnClickListener. */
    fun setDebouncedClickListener(
        view: View,
        listener: View.OnClickListener
    ) {
        view.setOnClickListener(
            DebouncedClickListener(500L, listener)
        )
    }

    /** Convenience: wrap a simple lambda. */
    fun setDebouncedAction(
        view: View,
        action: (View) -> Unit
    ) {
        view.setOnClickListener(
            DebouncedClickListener(500L, View.OnClickListener { action(it) })
        )
    }
}

/*
 * Toggles the host player's lock on every click, whatever the controls show.
 */
package app.player

import android.view.View

class LockToggleAltListener(private val host: PlayerActivity) : kotlin.jvm.functions.Function1<View, Unit> {
    override fun invoke(view: View) {
        host.toggleLock()
    }
}

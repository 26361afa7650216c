package app.player

import android.view.View

/**
 * Named Function1<View, Unit> class for the toggle-orientation overlay action.
 */
class OrientationToggleListener(private val host: PlayerActivity) : kotlin.jvm.functions.Function1<View, Unit> {
    override fun invoke(view: View) {
        host.toggleOrientation()
    }
}

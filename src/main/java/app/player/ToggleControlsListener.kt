package app.player

import android.view.View

/**
 * Named Function1<View, Unit> class for the toggle-state overlay action.
 */
class ToggleControlsListener(private val host: PlayerActivity) : kotlin.jvm.functions.Function1<View, Unit> {
    /**
     * While the controls are hidden, a tap only shows them. toggleState runs on a later tap.
     */
    override fun invoke(view: View) {
        if (host.isControllerVisible()) {
            PlayerActivity.toggleState(host)
        } else {
            host.showControls()
        }
    }
}

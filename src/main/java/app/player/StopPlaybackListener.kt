/*
 * When the controls show, hides them and opens the player's subtitle settings; otherwise the click
 * only reveals the controls.
 */
package app.player

import android.view.View

class StopPlaybackListener(private val host: PlayerActivity) : kotlin.jvm.functions.Function1<View, Unit> {
    override fun invoke(view: View) {
        if (host.isControllerVisible()) {
            host.hideController()
            host.ijkPlayer?.showSubtitleSettings()
        } else {
            host.showControls()
        }
    }
}

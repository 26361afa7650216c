/*
 * Flips the stored "decoder" preference and reopens the player when the controller is visible; if
 * it is hidden, a tap only shows the controls. For any stream type other than "live", the current
 * position is saved to prefs first and restored into the player helper before the video is
 * reopened.
 */
package app.player

import android.view.View
import app.prefs.AppPrefs
import com.lplay.lplayer.R

/**
 * Named Function1<View, Unit> class for the decoder toggle overlay action.
 */
class DecoderToggleListener(private val host: PlayerActivity) : kotlin.jvm.functions.Function1<View, Unit> {
    override fun invoke(view: View) {
        if (!host.isControllerVisible()) {
            host.showControls()
            return
        }

        val hwSwButton = host.findOverlayView(R.id.tvHwSw) as android.widget.TextView?
        hwSwButton?.requestFocus()

        // Any stream type other than "live" counts as seekable, so its position is stored under
        // "seekTime" before the decoder switch.
        val isPlaying = host.streamType != "live"
        var seekTime = 0L

        if (isPlaying) {
            val playerHelper = host.ijkPlayer
            val currentPos = playerHelper?.getCurrentPosition() ?: 0
            seekTime = try {
                currentPos.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
            AppPrefs.editor?.putLong("seekTime", seekTime)
            AppPrefs.editor?.apply()
        }

        // A missing key or null prefs reads as true, so the first toggle stores false.
        val currentDecoder = AppPrefs.prefs?.getBoolean("decoder", true) ?: true
        AppPrefs.editor?.putBoolean("decoder", !currentDecoder)
        AppPrefs.editor?.apply()

        host.updateDecoderText()

        if (host.streamType != "live") {
            val ijkPlayerHelper = host.ijkPlayer
            // The saved position is read back from prefs and set on the helper, with progress
            // enabled, before openVideo and start are called below.
            ijkPlayerHelper?.currentPositionSeekbar = AppPrefs.prefs?.getLong("seekTime", 0L)?.toInt() ?: 0
            ijkPlayerHelper?.progress = true
        }

        host.ijkPlayer?.openVideo()
        host.ijkPlayer?.start()
    }
}

/*
 * Runs messages on the given looper by comparing msg.what with the message codes exposed by the
 * owning PlayerActivity, acting on its shared state: the pending seek position, the overlay views
 * and the zap buffer. Codes that match none of them are ignored.
 */
package app.player

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.TextView
import app.ui.click.ErrorLogger
import com.lplay.lplayer.R

/**
 * Message handler for PlayerActivity: pending seek, hiding overlays, the lock button and channel zapping.
 */
class PlayerMessageHandler(private val owner: PlayerActivity, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        val what = msg.what
        if (what == owner.msgSeek) {
            val pos = owner.lastSeekPosition
            // A negative lastSeekPosition means no seek is pending. It is reset to -1 even when
            // the player is null, so a repeated message does nothing.
            if (pos >= 0L) {
                owner.player?.seekTo(pos)
                owner.lastSeekPosition = -1L
            }
        } else if (what == owner.msgHideControls) {
            owner.hideOverlays()
        } else if (what == owner.msgShowControls) {
            val button = owner.findOverlayView(R.id.lockButton) as android.widget.ImageButton?
            button?.let { ErrorLogger.hideView(it, true) }
        } else if (what == owner.msgClearZap) {
            (owner.findOverlayView(R.id.tvChannelZapping) as TextView?)?.let { ErrorLogger.hideView(it, true) }
            (owner.findOverlayView(R.id.tvChannelZapping) as TextView?)?.text = ""
            owner.zapBuffer.clear()
        }
    }
}

/*
 * Drives seeking from the progress bar, treating progress as thousandths of the duration. A drag
 * starts by marking the player stopped, keeping the controller shown and cancelling refresh
 * message 1, so the handler doesn't move the bar under the finger. During the drag only the time
 * label changes. On release the listener seeks, unmutes the music stream, clears stopped and
 * restarts the refresh loop after 500 ms.
 */
package app.player.listeners

import android.media.AudioManager
import android.util.Log
import android.widget.SeekBar
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper
import com.lplay.lplayer.R

class SeekBarListener(private val player: IJKPlayerHelper) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (!fromUser || player.mediaPlayer == null) return
            player.overlay?.apply {
                findView(R.id.app_video_status)
                hide()
            }
            // Example: progress 250 with a 200000 ms duration gives 50000 ms, which is only shown
            // here; the seek waits for release.
            val newPosition = (player.getDuration() * (progress / 1000.0)).toInt()
            player.currentTimeView?.text = player.formatTime(newPosition)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        Log.i(player.logTag, "onStartTrackingTouch()")
        player.stopped = true
        // keep the controller visible for an hour while dragging
        player.showController(3600000L)
        player.messageHandler.removeMessages(1)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        Log.i(player.logTag, "onStopTrackingTouch()")
        player.mediaPlayer ?: return

        var position = player.getDuration().toDouble()
        position = seekBar.progress * 1.0 / 1000 * position
        player.seekTo(position.toInt())

        player.showController()
        // Any queued refresh is removed before one delayed message is posted, so only a single
        // refresh loop runs.
        player.messageHandler.removeMessages(1)

        player.audioManager?.setStreamMute(AudioManager.STREAM_MUSIC, false)
        player.stopped = false
        player.messageHandler.sendEmptyMessageDelayed(1, 500)
    }
}

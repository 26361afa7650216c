/*
 * Runs timed player tasks on the given looper, chosen by message code. Code 3 applies a pending
 * seek held in lastTapTime. Code 1 refreshes progress and re-posts itself every 300 ms while
 * playback isn't stopped and the controller is visible. Code 6 applies an accumulated skip offset,
 * code 4 reports completion to the controller, and codes 2 and 7 hide the controller.
 * SeekBarListener cancels and restarts the code 1 loop around a drag.
 */
package app.player.listeners

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper

class PlayerHandler(private val player: IJKPlayerHelper, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when(msg.what) {
            3 -> {
                // apply a pending seek position, except on live streams
                if (player.typeofStream != "live") {
                    // A lastTapTime of -1 marks no pending seek; resetting it after seeking keeps
                    // a repeated message 3 from seeking again.
                    if (player.lastTapTime >= 0) {
                        player.seekTo(player.lastTapTime.toInt())
                        player.lastTapTime = (-1)
                    }
                }
            }

            1 -> {
                // refresh progress and reschedule while the controller is shown
                if (player.typeofStream != "live") {
                    player.updateProgress()
                    if (!player.stopped && player.controllerVisible) {
                        sendMessageDelayed(obtainMessage(1), 300)
                        player.mediaPlayer?.let { player.updatePlayButton(it.isPlaying) }
                    }
                }
            }

            else -> {
                when (msg.what) {
                    6 -> {
                        val pos = player.getCurrentPosition()
                        // Example: at 5000 ms with an offset of -8000 the sum is -3000, so it
                        // seeks to 0 instead of a negative position; a sum of exactly 0 also lands
                        // at 0. The offset is then cleared so the next skip starts fresh.
                        if (player.rewindForwardSkipMilliseconds + pos > 0) {
                            player.seekTo(player.getCurrentPosition() + player.rewindForwardSkipMilliseconds)
                        } else {
                            player.seekTo(0)
                        }
                        player.rewindForwardSkipMilliseconds = 0
                    }

                    4 -> player.controller?.onComplete()
                    2 -> player.hideController()
                    7 -> player.hideController()
                }
            }
        }
    }
}

/*
 * Ties the player's media player to the life of its render surface, and each callback ignores
 * holders whose render view isn't player.renderView. Creation stores the holder, then binds it to
 * an existing media player or calls openVideo. A size change records the dimensions and starts
 * playback, after any pending seek, when the target state is 3 and the size fits. Destruction
 * clears the holder and detaches the display.
 */
package app.player.listeners

import android.util.Log
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper
import app.view.RenderView
import app.view.RenderView.RenderHolder

class RenderCallbackListener(private val player: IJKPlayerHelper) :
    RenderView.RenderCallback {

    override fun onSurfaceChanged(holder: RenderHolder, width: Int, height: Int) {
        if (holder.getRenderView() != player.renderView) {
            Log.e(player.logTag, "onSurfaceChanged: unmatched render callback\n")
            return
        }
        // 3 is the playing state
        val isValidState = player.targetState == 3
        // If the render view waits for a resize, playback starts only once the new size equals the
        // recorded surfaceWidth and surfaceHeight.
        val hasValidSize = !player.renderView!!.waitsForResize || player.surfaceWidth == width && player.surfaceHeight == height
        // This sets surfaceHolderRef to height and mediaPlayerHolder to width, since also returns
        // width unchanged after its block.
        player.mediaPlayerHolder = width.also { player.surfaceHolderRef = height }
        if (player.mediaPlayer != null && isValidState && hasValidSize) {
            // A pendingSeekPosition of 0 means there is no pending seek.
            if (player.pendingSeekPosition != 0) {
                player.seekTo(player.pendingSeekPosition)
            }
            player.start()
        }
    }

    override fun onSurfaceDestroyed(holder: RenderHolder) {
        if (holder.getRenderView() != player.renderView) {
            Log.e(player.logTag, "onSurfaceDestroyed: unmatched render callback\n")
            return
        }
        player.displayHolder = null
        player.mediaPlayer?.setDisplay(null)
    }

    override fun onSurfaceCreated(holder: RenderHolder) {
        if (holder.getRenderView() != player.renderView) {
            Log.e(player.logTag, "onSurfaceCreated: unmatched render callback\n")
            return
        }

        player.displayHolder = holder

        player.mediaPlayer?.let { mediaPlayer ->
            holder.bindTo(mediaPlayer)
        } ?: run {
            player.openVideo()
        }
    }
}

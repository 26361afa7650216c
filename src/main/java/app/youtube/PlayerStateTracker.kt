/*
 * Listens to an embedded YouTube player and keeps the latest playing flag, current second, video
 * id and any HTML5 player error in public fields. Each callback overwrites only its own field, so
 * a reader can poll this object at any time for the last state reported.
 */
package app.youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as EmbeddedPlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState as PlaybackState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError as PlayerType

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as BasePlayerListener

class PlayerStateTracker : BasePlayerListener() {
    var isReady = false
    var isPlaying = false
    var playerType: PlayerType? = null
    var videoId: String? = null
    var currentSecond = 0f

    override fun onStateChange(
        youTubePlayer: EmbeddedPlayer,
        state: PlaybackState
    ) {
        // The state is matched by its enum ordinal, not by constant. Ordinals 2 and 4 clear the
        // flag, 3 sets it, and any other state keeps the previous value.
        isPlaying = when (state.ordinal) {
            2 -> false
            3 -> true
            4 -> false
            else -> isPlaying
        }
    }

    override fun onError(
        youTubePlayer: EmbeddedPlayer,
        playerType: PlayerType
    ) {
        // Only the HTML5 player error is recorded. Other errors leave playerType unchanged, and
        // once it is set, nothing here clears it.
        if(playerType == PlayerType.HTML_5_PLAYER) {
            this.playerType = playerType
        }
    }

    override fun onCurrentSecond(
        youTubePlayer: EmbeddedPlayer,
        second: Float
    ) {
        // Overwritten on every callback, so it always holds the last second reported.
        currentSecond = second
    }

    override fun onVideoId(
        youTubePlayer: EmbeddedPlayer,
        videoId: String
    ) {
        this.videoId = videoId
    }
}

package app.youtube

import app.youtube.player.EmbeddedPlayer
import app.youtube.player.PlaybackState
import app.youtube.player.PlayerType

import app.youtube.listeners.BasePlayerListener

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
        isPlaying = when (state.ordinal) {
            2 -> false
            3 -> true
            4 -> false
            else -> isPlaying
        }
    }

    override fun onApiChange(
        youTubePlayer: EmbeddedPlayer,
        playerType: PlayerType
    ) {
        if(playerType == PlayerType.HTML_5_PLAYER) {
            this.playerType = playerType
        }
    }

    override fun onCurrentSecond(
        youTubePlayer: EmbeddedPlayer,
        second: Float
    ) {
        currentSecond = second
    }

    override fun onVideoId(
        youTubePlayer: EmbeddedPlayer,
        videoId: String
    ) {
        this.videoId = videoId
    }
}

package app.ui

import app.youtube.listener.PlayerListenerAdapter
import app.youtube.player.PlayerController
import com.velbevel.devplayer.activities.YouTubePlayerActivity

class VideoCueListener(private val activity: YouTubePlayerActivity) : PlayerListenerAdapter() {
    override fun onReady(youTubePlayer: PlayerController) {
        youTubePlayer.cueVideo(activity.videoUrl, 0f)
    }

}

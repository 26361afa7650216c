/*
 * Once the YouTube player is ready, it cues the activity's video without starting playback.
 */
package app.ui

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as PlayerListenerAdapter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.velbevel.devplayer.activities.YouTubePlayerActivity

class VideoCueListener(private val activity: YouTubePlayerActivity) : PlayerListenerAdapter() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Cueing has to wait for onReady; the video starts at 0 seconds.
        youTubePlayer.cueVideo(activity.videoUrl, 0f)
    }

}

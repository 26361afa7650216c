// Stands in for the view properties that the retired kotlin-android-extensions plugin made for layout activity_you_tube_player.
package kotlinx.android.synthetic.main.activity_you_tube_player

import android.app.Activity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.lplay.lplayer.R

val Activity.youtube_player_view get() = findViewById<YouTubePlayerView>(R.id.youtube_player_view)


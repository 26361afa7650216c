/*
 * Plays a trailer in a YouTube player view, taking the video from the "youtube_trailer" intent
 * extra. It leaves right away when that extra is missing, and it releases the player when the
 * activity is destroyed.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import app.ui.VideoCueListener
import com.lplay.lplayer.R
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_you_tube_player.*

class YouTubePlayerActivity  : AppCompatActivity() {

    // An empty string stands for no video; it is never null.
    var videoUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_you_tube_player)

        videoUrl = intent.getStringExtra("youtube_trailer") ?: ""
        // A missing extra becomes "" above, so both cases close the screen here without setting up
        // the player.
        if (videoUrl.isEmpty()) {
            onBackPressed()
            return
        }

        youtube_player_view?.let { view ->
            lifecycle.addObserver(view)
            view.addYouTubePlayerListener(VideoCueListener(this))
        }
    }

    // The view is released after super.onDestroy(), once the activity's own teardown has run.
    override fun onDestroy() {
        super.onDestroy()
        youtube_player_view?.release()
    }


}

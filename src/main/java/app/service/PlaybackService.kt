package app.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import tv.danmaku.ijk.media.player.IMediaPlayer

/** Keeps the IJK media player of the player view alive while the app plays in the background. */
class PlaybackService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    companion object {
        @JvmStatic
        var mediaPlayer: IMediaPlayer? = null
    }
}

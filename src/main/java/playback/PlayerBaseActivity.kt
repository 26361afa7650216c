package playback

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.epg2.PlaylistDialogHelper
import app.player.InjectableActivity
import app.player.PlayerActivity
import app.player.files.FilesInjector
import app.player.ui.PlayerLayoutBinding
import app.ui.click.hide
import app.ui.click.show
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.lplay.lplayer.R
import com.velbevel.ndplayer.player.FilePlayerExoActivity
import java.io.File

/**
 * ExoPlayer screen for the files of the device (layout R.layout.exo_player, IJK view hidden).
 * Subclasses keep the playlist; this class plays one file at a time and reports the player events.
 */
abstract class PlayerBaseActivity : InjectableActivity() {

    lateinit var dialogManager: PlaylistDialogHelper

    var binding: PlayerLayoutBinding? = null
    var player: ExoPlayer? = null
    var styledPlayerView: StyledPlayerView? = null
    var isFinished = false
    var isFirstPlay = false
    var isSpeedFixed = false
    var playbackSpeed = 1F
    var currentMediaType = "type_video"
    private var injectedFiles = false

    abstract fun playNext()

    abstract fun playPrevious()

    abstract fun onPlayerStateChanged(playbackState: Int)

    abstract fun onPlayerReady()

    abstract fun onTrackChanged()

    abstract fun savePlaybackPosition(playWhenReady: Boolean, currentPosition: Long)

    abstract fun onSeekCompleted()

    override fun injectOnce() {
        if (injectedFiles) return
        injectedFiles = true
        (generatedComponent() as FilesInjector).injectFilePlayer(this as FilePlayerExoActivity)
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            binding?.playerRoot?.findViewById<View>(R.id.progressBar)?.show(playbackState == Player.STATE_BUFFERING)
            onPlayerStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_READY -> onPlayerReady()
                Player.STATE_ENDED -> {
                    isFinished = true
                    savePlaybackPosition(false, 0L)
                    playNext()
                }
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            onTrackChanged()
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            if (reason == Player.DISCONTINUITY_REASON_SEEK) onSeekCompleted()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        player = ExoPlayer.Builder(this).build().also { it.addListener(playerListener) }
    }

    /** Shows the ExoPlayer view and binds the controller buttons; audio files keep the backdrop. */
    fun prepareMediaType(mediaType: String) {
        currentMediaType = mediaType
        binding?.playerRoot?.findViewById<View>(R.id.ijkPlayerLayout)?.hide(true)
        binding?.playerRoot?.findViewById<View>(R.id.exoPlayerLayout)?.show(true)
        binding?.playerRoot?.findViewById<View>(R.id.rl_backdrop)?.show(mediaType == "type_audio")
        styledPlayerView = binding?.playerView
        styledPlayerView?.player = player
        styledPlayerView?.findViewById<View>(R.id.nextBtn)?.setOnClickListener { playNext() }
        styledPlayerView?.findViewById<View>(R.id.prevBtn)?.setOnClickListener { playPrevious() }
        styledPlayerView?.findViewById<View>(R.id.ivBack)?.setOnClickListener { onBackPressed() }
        for (id in intArrayOf(R.id.liveTvControlLayout, R.id.epgLayout, R.id.buttonChannelMenu, R.id.buttonEpg)) {
            styledPlayerView?.findViewById<View>(id)?.hide(true)
        }
    }

    fun resetPlayerState() {
        isFinished = false
        isFirstPlay = false
        PlayerActivity.seekTime = 0L
    }

    fun setVideoTitle(title: String) {
        styledPlayerView?.findViewById<TextView>(R.id.videoTitle)?.text = title
    }

    /** Plays the file at [path], from PlayerActivity.seekTime when a resume was asked for. */
    fun playFile(path: String?, scalingMode: Int, subtitlePath: String?) {
        val exoPlayer = player ?: return
        isFinished = false
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(path.orEmpty()))))
        exoPlayer.videoScalingMode =
            if (scalingMode == MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            else C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        exoPlayer.setPlaybackSpeed(playbackSpeed)
        if (isFirstPlay && PlayerActivity.seekTime > 0) exoPlayer.seekTo(PlayerActivity.seekTime)
        isFirstPlay = false
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        player?.let {
            savePlaybackPosition(it.playWhenReady, it.currentPosition)
            it.pause()
        }
    }

    /** Keeps the watch position of the file, then releases ExoPlayer (back from the player calls it). */
    fun releasePlayer() {
        player?.let {
            savePlaybackPosition(it.playWhenReady, it.currentPosition)
            it.removeListener(playerListener)
            it.release()
        }
        player = null
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }
}

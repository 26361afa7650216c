package app.player

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.callback2.CompletionCallback
import app.epg2.PlaylistDialogHelper
import app.jobs.ZappingJob
import app.jobs.releaseLivePlayerTask
import app.jobs.releaseMoviePlayerTask
import app.jobs.releasePlayerForSeriesCoroutine
import app.player.ui.PlayerLayoutBinding
import app.prefs.AppPrefs
import app.ui.DialogClickListener
import app.ui.DispatchListener
import app.ui.MultiCallback
import app.ui.click.hide
import app.ui.click.setDebouncedAction
import app.ui.click.show
import app.util.isXtreamCodeLogin
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.lplay.lplayer.R
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.category.AutoPlayDialogFragment

/**
 * ExoPlayer / IJK player screen (layout R.layout.exo_player) shared by the live, VOD/series and
 * "open with" players. The playing list and position are kept in the companion so that the
 * in-player dialogs and jobs can read and change them.
 */
abstract class PlayerActivity : InjectableActivity(), AutoPlayDialogFragment.AutoPlayListener {

    lateinit var dialogManager: PlaylistDialogHelper

    val viewModel: PlayerViewModel by viewModels()

    @JvmField
    var overlayHolder: PlayerLayoutBinding? = null

    var binding: PlayerLayoutBinding?
        get() = overlayHolder
        set(value) {
            overlayHolder = value
        }

    @JvmField
    var ijkPlayer: IJKPlayerHelper? = null
    var player: ExoPlayer? = null
    var playerView: StyledPlayerView? = null
    lateinit var trackSelector: DefaultTrackSelector

    @JvmField
    var trackDialogShown = false
    var streamType: String = "live"
    var isFirstPlay = false
    var playbackEnded = false
    var isLocked = false
    var lastSeekPosition = -1L
    val zapBuffer: StringBuilder by lazy { StringBuilderFactory.invoke() }

    @JvmField
    val msgSeek = 1
    @JvmField
    val msgHideControls = 2
    @JvmField
    val msgShowControls = 3
    @JvmField
    val msgClearZap = 4

    @JvmField
    val handler = PlayerMessageHandler(this, Looper.getMainLooper())

    private val zapRunnable = Runnable {
        val number = zapBuffer.toString()
        // cleared now, not by a queued message: the job's answer comes back as an async message that can pass it
        handler.handleMessage(handler.obtainMessage(msgClearZap))
        if (number.isNotEmpty()) {
            viewModel.viewModelScope.launch { ZappingJob(viewModel, number)() }
        }
    }

    /** Controller callback of the IJK view: controller shown/hidden and end of playback. */
    private val controllerCallback = object : CompletionCallback {
        override fun onError() {}

        override fun onComplete() {
            playbackEnded = true
            onPlaybackEnded()
        }

        override fun onProgressUpdate(progress: Int) {}

        override fun setControllerVisibility(visibility: Int) {
            updateSystemUi(visibility)
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> findViewById<View>(R.id.progressBar)?.show(true)
                Player.STATE_READY -> {
                    findViewById<View>(R.id.progressBar)?.hide(true)
                    findViewById<View>(R.id.app_video_status)?.hide(true)
                    if (isFirstPlay) {
                        isFirstPlay = false
                        if (seekTime > 0) player?.seekTo(seekTime)
                    }
                }
                Player.STATE_ENDED -> {
                    findViewById<View>(R.id.progressBar)?.hide(true)
                    if (!playbackEnded) {
                        playbackEnded = true
                        onPlaybackEnded()
                    }
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            findViewById<View>(R.id.progressBar)?.hide(true)
            findViewById<View>(R.id.app_video_status)?.show(true)
            findViewById<TextView>(R.id.app_video_status_text)?.setText(R.string.small_problem)
        }
    }

    abstract fun updateSystemUi(controllerState: Int)

    abstract fun playWithPosition(isResume: Boolean, startPosition: Long)

    /** Plays the previous item of the list. */
    abstract fun onPlayerStart()

    /** Plays the next item of the list. */
    abstract fun onPlayerReset()

    abstract fun onPlaybackEnded()

    abstract fun switchChannel()

    abstract fun applyZapChannel()

    open fun onNextClicked() {
        handlePlaybackCompletion(true)
    }

    open fun exitPlayer() {
        closePlayer()
    }

    /** The next-episode dialog's countdown ran out, or its "next" was pressed. */
    override fun onAutoPlayNext() {
        onNextClicked()
    }

    override fun onAutoPlayDismiss() {
        (supportFragmentManager.findFragmentByTag("dialog") as? androidx.fragment.app.DialogFragment)?.dismiss()
    }

    open fun findOverlayView(overlayView: Int): View? = findViewById(overlayView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_FULLSCREEN)
        app.util.AppFlags.playerClosed = false // set again when a player screen is closed
        trackSelector = DefaultTrackSelector(this)
        if (!isIjkPlayer()) {
            player = ExoPlayer.Builder(this)
                .setTrackSelector(trackSelector)
                .setMediaSourceFactory(
                    DefaultMediaSourceFactory(DefaultDataSource.Factory(this, MediaModule.getHttpDataSourceFactory()))
                )
                .build()
                .also { it.addListener(playerListener) }
        }
        viewModel.loadingState.observe(this, MultiCallback(this, 12))
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
        ijkPlayer?.pause()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        releasePlayer()
        super.onDestroy()
    }

    fun isIjkPlayer(): Boolean = intent?.getStringExtra("player_type") == "IJK Player"

    /** Looks up a controller view: the IJK controller in the overlay, or the ExoPlayer controller. */
    fun controlView(id: Int): View? =
        if (isIjkPlayer()) findOverlayView(id) else (playerView ?: overlayHolder?.playerView)?.findViewById(id)

    fun initViews() {
        if (isIjkPlayer()) {
            findViewById<View>(R.id.exoPlayerLayout)?.hide(true)
            findViewById<View>(R.id.ijkPlayerLayout)?.show(true)
            ijkPlayer = findViewById(R.id.video_view)
            ijkPlayer?.let { ijk ->
                ijk.mActivity = this
                ijk.overlay = ijk.OverlayViews(this)
                ijk.decorView = ijk
                ijk.typeofStream = streamType
                ijk.hideHandler = Handler(Looper.getMainLooper())
                ijk.seekBar = findViewById(R.id.ijkSeekBarProgress)
                ijk.currentTimeView = findViewById(R.id.exo_position)
                ijk.totalTimeView = findViewById(R.id.exo_duration)
                ijk.controller = controllerCallback
                ijk.secondaryController = controllerCallback
            }
            controlView(R.id.buttonChannelMenu)?.setOnClickListener(PlayerControlClickListener(this, 0))
            controlView(R.id.exo_play_pause)?.setOnClickListener(PlayerControlClickListener(this, 3))
            controlView(R.id.tvHwSw)?.setDebouncedAction { DecoderToggleListener(this).invoke(it) }
            controlView(R.id.infoButton)?.setDebouncedAction { MediaInfoListener(this).invoke(it) }
            controlView(R.id.orientationButton)?.setDebouncedAction { OrientationToggleListener(this).invoke(it) }
            controlView(R.id.aspectRatioButton)?.setDebouncedAction { ToggleStateListener(this).invoke(it) }
            controlView(R.id.exo_subtitle)?.setDebouncedAction { StopPlaybackListener(this).invoke(it) }
            controlView(R.id.ivSetting)?.setDebouncedAction { StopPlaybackListener(this).invoke(it) }
            findViewById<View>(R.id.lockButton)?.setDebouncedAction { LockToggleListener(this).invoke(it) }
        } else {
            findViewById<View>(R.id.ijkPlayerLayout)?.hide(true)
            findViewById<View>(R.id.exoPlayerLayout)?.show(true)
            playerView = playerView ?: overlayHolder?.playerView ?: findViewById(R.id.playerView)
            playerView?.player = player
            playerView?.setControllerVisibilityListener(StyledPlayerView.ControllerVisibilityListener { visibility ->
                updateSystemUi(visibility)
            })
            controlView(R.id.buttonChannelMenu)?.setOnClickListener(PlayerControlClickListener(this, 2))
            controlView(R.id.tvHwSw)?.hide(true)
            controlView(R.id.infoButton)?.hide(true)
            controlView(R.id.orientationButton)?.setDebouncedAction { OrientationToggleAltListener(this).invoke(it) }
            controlView(R.id.aspectRatioButton)?.setDebouncedAction { ToggleStateAltListener(this).invoke(it) }
            controlView(R.id.exo_subtitle)?.setDebouncedAction { TrackSelectionListener(this).invoke(it) }
            controlView(R.id.ivSetting)?.setOnClickListener { showAudioTrackDialog() }
            findViewById<View>(R.id.lockButton)?.setDebouncedAction { LockToggleAltListener(this).invoke(it) }
        }
        controlView(R.id.ivBack)?.setOnClickListener { exitPlayer() }
        controlView(R.id.nextBtn)?.setOnClickListener(PlayerControlClickListener(this, 1))
        controlView(R.id.prevBtn)?.setOnClickListener { handlePlaybackCompletion(false) }
        controlView(R.id.unLockButton)?.setOnClickListener(PlayerControlClickListener(this, 4))
        controlView(R.id.ivMoveOption)?.setDebouncedAction { ToggleControlsListener(this).invoke(it) }
        controlView(R.id.ivMoreFeaturesBtn)?.setDebouncedAction { ToggleStateThirdListener(this).invoke(it) }
        updateDecoderText()
        updateControlVisibility(streamType == "live" || streamType == "radio")
    }

    fun setVideoTitle(title: String?) {
        (findOverlayView(R.id.videoTitle) as TextView?)?.text = title.orEmpty()
        (playerView ?: overlayHolder?.playerView)?.findViewById<TextView>(R.id.videoTitle)?.text = title.orEmpty()
    }

    fun updateDecoderText() {
        val hardware = AppPrefs.prefs?.getBoolean("decoder", true) ?: true
        (findOverlayView(R.id.tvHwSw) as TextView?)?.text = if (hardware) "HW" else "SW"
    }

    /** Live streams have no seek bar and no seek buttons, but show the EPG lines. */
    fun updateControlVisibility(isLive: Boolean) {
        for (id in intArrayOf(R.id.exo_rew, R.id.exo_ffwd, R.id.exo_progress, R.id.exo_position, R.id.exo_duration, R.id.ijkSeekBarProgress)) {
            controlView(id)?.hide(isLive)
        }
        controlView(R.id.liveTvControlLayout)?.show(isLive)
        controlView(R.id.epgLayout)?.show(isLive)
    }

    fun changeStreamType(type: String) {
        streamType = type
        ijkPlayer?.typeofStream = type
        updateControlVisibility(type == "live" || type == "radio")
    }

    fun handleUnsupportedFile() {
        Toast.makeText(this, R.string.unable_load_file, Toast.LENGTH_LONG).show()
        finish()
    }

    /** Hands the URL to the view model, whose state observer starts it with [playMedia]. */
    fun playOrRedirect(url: String?) {
        if (url.isNullOrEmpty()) {
            handleUnsupportedFile()
            return
        }
        if (!viewModel.stateLiveData.hasObservers()) {
            viewModel.stateLiveData.observe(this, DispatchListener(this, 14))
        }
        viewModel.stateLiveData.value = url
    }

    /** Starts [uri], or [url] when no uri is given, in the IJK view or in ExoPlayer. */
    fun playMedia(url: String?, sourceKind: Int, uri: Uri?) {
        val mediaUri = uri ?: if (url.isNullOrEmpty()) null else Uri.parse(url)
        if (mediaUri == null) {
            handleUnsupportedFile()
            return
        }
        playbackEnded = false
        findViewById<View>(R.id.app_video_status)?.hide(true)
        val ijk = ijkPlayer
        if (isIjkPlayer() && ijk != null) {
            ijk.typeofStream = streamType
            ijk.uri = mediaUri
            if (isFirstPlay && seekTime > 0) ijk.seekTo(seekTime.toInt())
            isFirstPlay = false
            ijk.openVideo()
            ijk.start()
        } else {
            val exoPlayer = player ?: return
            exoPlayer.setMediaItem(MediaItem.fromUri(mediaUri))
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }
    }

    fun startPlayback() {
        if (isIjkPlayer()) ijkPlayer?.start() else player?.play()
    }

    fun releasePlayer() {
        player?.removeListener(playerListener)
        player?.release()
        player = null
        ijkPlayer?.release(true)
    }

    private fun currentPosition(): Long =
        if (isIjkPlayer()) (ijkPlayer?.getCurrentPosition() ?: 0).toLong() else player?.currentPosition ?: 0L

    /** Saves the watch position of the item, then the loading state observer closes the screen when [close]. */
    fun closePlayer(close: Boolean = true) {
        val position = currentPosition()
        player?.pause()
        ijkPlayer?.pause()
        viewModel.viewModelScope.launch {
            withContext(NonCancellable) {
                when (defaultStreamType) {
                    "live", "radio" -> viewModel.releaseLivePlayerTask(position, currentStream, close)
                    "movie" -> viewModel.releaseMoviePlayerTask(false, position, currentStream, close)
                    "series" -> releasePlayerForSeriesCoroutine(
                        isXtreamCodeLogin(), position, currentEpisode, viewModel, close, currentStream
                    )
                    else -> viewModel.loadingState.postValue(close)
                }
            }
        }
    }

    fun handlePlaybackCompletion(next: Boolean) {
        playbackEnded = false
        if (next) onPlayerReset() else onPlayerStart()
    }

    fun isControllerVisible(): Boolean =
        if (isIjkPlayer()) ijkPlayer?.controllerVisible == true else playerView?.isControllerFullyVisible == true

    fun showControls() {
        if (isLocked) {
            findViewById<View>(R.id.lockButton)?.show(true)
            handler.removeMessages(msgShowControls)
            handler.sendEmptyMessageDelayed(msgShowControls, 3000)
            return
        }
        if (isIjkPlayer()) ijkPlayer?.showController() else playerView?.showController()
    }

    fun hideController() {
        if (isIjkPlayer()) ijkPlayer?.hideController() else playerView?.hideController()
    }

    fun dismissControls() {
        hideController()
        hideOverlays()
    }

    fun toggleControls() {
        if (isControllerVisible()) hideController() else showControls()
    }

    /** Hides the brightness, volume, seek and aspect ratio overlays. */
    fun hideOverlays() {
        for (id in intArrayOf(R.id.layoutBrightnessBox, R.id.layoutVolumeBox, R.id.tvCenterText, R.id.tvAspectRatioText)) {
            findOverlayView(id)?.hide(true)
        }
    }

    fun toggleLock() {
        isLocked = !isLocked
        ijkPlayer?.locked = isLocked
        playerView?.useController = !isLocked
        val lockButton = findOverlayView(R.id.lockButton) as ImageButton?
        if (isLocked) {
            hideController()
            lockButton?.show(true)
            handler.removeMessages(msgShowControls)
            handler.sendEmptyMessageDelayed(msgShowControls, 3000)
        } else {
            lockButton?.hide(true)
            showControls()
        }
    }

    fun toggleOrientation() {
        requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun showTrackSelectionDialog() {
        val exoPlayer = player ?: return
        if (trackDialogShown || !TrackSelectionDialog.willHaveContent(exoPlayer)) return
        trackDialogShown = true
        hideController()
        TrackSelectionDialog.createForPlayer(exoPlayer, DismissListener(this))
            .show(supportFragmentManager, null)
    }

    /** Single-choice list of the audio tracks; "disable" turns the audio renderer off. */
    fun showAudioTrackDialog() {
        val exoPlayer = player ?: return
        val names = ArrayList<String>()
        val languages = ArrayList<String?>()
        for (group in exoPlayer.currentTracks.groups) {
            if (group.type != C.TRACK_TYPE_AUDIO) continue
            for (i in 0 until group.length) {
                val format = group.getTrackFormat(i)
                languages.add(format.language)
                names.add(format.label ?: format.language ?: "${getString(R.string.audio)} ${names.size + 1}")
            }
        }
        if (names.isEmpty()) return
        AlertDialog.Builder(this)
            .setTitle(R.string.audio)
            .setSingleChoiceItems(names.toTypedArray<CharSequence>(), -1, AudioTrackClickListener(this, names, languages, 0))
            .setNegativeButton(R.string.cancel, DialogClickListener(this, 1))
            .setOnCancelListener(DialogCancelListener(this))
            .show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 && (streamType == "live" || streamType == "radio")) {
            handler.removeMessages(msgClearZap)
            zapBuffer.append(keyCode - KeyEvent.KEYCODE_0)
            (findOverlayView(R.id.tvChannelZapping) as TextView?)?.let {
                it.text = zapBuffer.toString()
                it.show(true)
            }
            handler.removeCallbacks(zapRunnable)
            handler.postDelayed(zapRunnable, 2000)
            return true
        }
        if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) &&
            !isControllerVisible() && streamType != "live" && player != null
        ) {
            val base = if (lastSeekPosition >= 0) lastSeekPosition else player?.currentPosition ?: 0L
            lastSeekPosition = (base + if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) -10000L else 10000L).coerceAtLeast(0L)
            handler.removeMessages(msgSeek)
            handler.sendEmptyMessageDelayed(msgSeek, 500)
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && !isControllerVisible()) {
            showControls()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /** Resets the shared playing state when a player screen is left. */
    class PlaybackState {
        fun resetState() {
            streams = ArrayList()
            categories = ArrayList()
            currentStream = null
            currentCategory = null
            currentEpisode = null
            episodes = ArrayList()
            currentIndex = 0
            currentUrl = null
            seekTime = 0L
        }
    }

    companion object {
        @JvmField
        var streams: ArrayList<StreamDataModel> = ArrayList()

        @JvmField
        var categories: ArrayList<CategoryModel> = ArrayList()

        @JvmField
        var currentStream: StreamDataModel? = null

        @JvmField
        var currentCategory: CategoryModel? = null

        @JvmField
        var currentEpisode: EpisodeSeasonModel? = null

        @JvmField
        var episodes: ArrayList<EpisodeSeasonModel> = ArrayList()

        @JvmField
        var currentIndex = 0

        @JvmField
        var currentUrl: String? = null

        @JvmField
        var defaultStreamType: String = "live"

        @JvmField
        var seekTime = 0L

        @JvmField
        val companion = PlaybackState()

        private val resizeModes = intArrayOf(
            AspectRatioFrameLayout.RESIZE_MODE_FIT,
            AspectRatioFrameLayout.RESIZE_MODE_FILL,
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
            AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        )
        private val resizeNames = arrayOf("Fit", "Fill", "Zoom", "Fixed width", "Fixed height")
        private val ijkAspectNames = arrayOf("Fit", "Fill", "Wrap", "Match", "16:9", "4:3")

        /** Steps the picture to the next aspect ratio and names it in the overlay for a moment. */
        @JvmStatic
        fun toggleState(host: PlayerActivity) {
            val label: String
            val ijk = host.ijkPlayer
            if (host.isIjkPlayer() && ijk != null) {
                ijk.aspectRatio = (ijk.aspectRatio + 1) % IJKPlayerHelper.aspectRatios.size
                ijk.renderView?.setAspectRatio(ijk.aspectRatio)
                AppPrefs.editor?.putInt("ijkAspectRatio", ijk.aspectRatio)?.apply()
                label = ijkAspectNames[ijk.aspectRatio]
            } else {
                val view = host.playerView ?: return
                val next = (resizeModes.indexOf(view.resizeMode) + 1) % resizeModes.size
                view.resizeMode = resizeModes[next]
                label = resizeNames[next]
            }
            val text = host.overlayHolder?.aspectRatioText ?: host.findOverlayView(R.id.tvAspectRatioText) as TextView?
            text?.text = label
            text?.show(true)
            host.handler.removeMessages(host.msgHideControls)
            host.handler.sendEmptyMessageDelayed(host.msgHideControls, 1500)
        }
    }
}

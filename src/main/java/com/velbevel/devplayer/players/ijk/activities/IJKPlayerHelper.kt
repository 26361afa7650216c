/*
 * Wraps an IJK media player in a FrameLayout that holds the render surface, a subtitle TextView
 * and an on-screen overlay of controls, and drives playback through the
 * MediaController.MediaPlayerControl calls. openVideo builds a configured player with
 * createPlayer, registers the listener objects, sets the data source and prepares asynchronously.
 * Player events come back through handleInfo into handleStatus, which updates the loading,
 * controller and play-button views, re-applies saved track choices and schedules retries.
 * playerState and targetState are shared by every control method and are checked through
 * isInPlaybackState. Vertical scrolls change volume or window brightness through GestureHandler,
 * and showSubtitleSettings lists the player's tracks in a dialog; mActivity must be set before
 * openVideo, release or that dialog run.
 */
package com.velbevel.devplayer.players.ijk.activities

import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.colors.ContextColors
import app.callback2.CompletionCallback
import app.media.AppConfig
import app.media.FileMediaDataSource
import app.media.MediaTrackUtils
import app.view.RenderView
import app.media.TextureRenderView
import app.player.listeners.AudioTrackListener
import app.ui.CancelClickListener
import app.player.listeners.PlaybackRetryTask
import app.player.listeners.PlayerCompletionListener
import app.player.listeners.PlayerHandler
import app.player.listeners.PlayerPreparedListener
import app.player.listeners.PlayerTouchListener
import app.player.listeners.RenderCallbackListener
import app.player.listeners.SeekBarListener
import app.player.listeners.SubtitleTrackListener
import app.player.listeners.VideoSizeListener
import app.player.listeners.VideoTrackListener
import app.player.ui.SubtitleLayoutBinding
import app.prefs.AppPrefs
import app.service.PlaybackService
import app.player.listeners.DismissOnClickListener
import app.util.RadioButtonFactory
import app.util.isTabletScreen
import app.util.toFloatOrZero

import com.lplay.lplayer.R

import java.io.File
import java.io.IOException
import java.util.Formatter
import java.util.Locale

import kotlin.math.abs

import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat
import tv.danmaku.ijk.media.player.misc.ITrackInfo

/**
 * Implements MediaController.MediaPlayerControl so a standard media controller can query and drive
 * playback; position and duration queries return neutral values (0 and -1) until the player
 * reaches a playback state.
 */
class IJKPlayerHelper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    MediaController.MediaPlayerControl {

    /**
     * lateinit: must be assigned before openVideo, release, setupTouchListener or
     * showSubtitleSettings, which all read it.
     */
    lateinit var mActivity: Activity
    @JvmField val logTag: String = "IJKPlayerVOD"


    var appContext: Context? = null
    private var rootView: View? = null


    /**
     * Last surface size; it is applied to a newly attached render view only when both sides are
     * positive.
     */
    @JvmField var surfaceWidth: Int = 0
    @JvmField var surfaceHeight: Int = 0

    /**
     * Reset to 0 by handleStatus when rendering starts, status 3 arrives or buffering ends; once
     * it reaches maxRetries, an error status stops playback instead of scheduling another retry.
     */
    @JvmField var retryCount = 0
    @JvmField val maxRetries = 5
    /**
     * 3 * 5 * 1000 = 15,000 ms, the default time given to showController before its hide message
     * is queued.
     */
    val retryDelayMs = (3 * 5 * 1000).toLong()

    /**
     * Reported by getBufferPercentage and drawn as the seek bar's secondary progress; cleared to 0
     * each time openVideo creates a player.
     */
    @JvmField
    var bufferPercentage: Int = 0
    /**
     * Kept so that a render view attached later by setRenderView gets the same rotation as the
     * current one.
     */
    var videoRotation: Int = 0
    /**
     * Holds a seek requested while the player was not yet in a playback state; cleared when a seek
     * goes straight to the player.
     */
    @JvmField var pendingSeekPosition: Int = 0

    /**
     * Values set here: -1 after a failed open, 0 after init, release or stop, 1 once prepareAsync
     * is called, 3 after start and 4 after pause; isInPlaybackState treats only -1, 0 and 1 as not
     * ready.
     */
    @JvmField var playerState: Int = 0
    /**
     * The state the caller asked for; start records 3 and pause 4 even when the player is not
     * ready, and release(false) leaves it untouched.
     */
    @JvmField var targetState: Int = 0

    /**
     * Starts as the PlaybackService player and is replaced by openVideo; every control method
     * null-checks it because release and stopPlayback set it to null.
     */
    @JvmField var mediaPlayer: IMediaPlayer? = null
    /**
     * Created in init and added at the bottom of this layout with a 40 px bottom margin.
     */
    @JvmField var subtitleDisplay: TextView? = null

    var uri: Uri? = null
    @JvmField var onErrorListener: IMediaPlayer.OnErrorListener? = null

    @JvmField var onCompletionListener: IMediaPlayer.OnCompletionListener? = null
    var onInfoListener: IMediaPlayer.OnInfoListener? = null

    /**
     * openVideo returns early while this is null, so a surface must exist before a video can open;
     * the new player is attached to it with bindPlayer.
     */
    var displayHolder: RenderView.RenderHolder? = null

    /**
     * Concrete player built by createPlayer; openVideo stores the same instance in mediaPlayer,
     * while setSpeedPlaying calls this reference directly.
     */
    var ijkMediaPlayer: IjkMediaPlayer? = null


    /**
     * When both are positive, setRenderView passes them to the new render view's
     * setVideoSampleAspectRatio.
     */
    @JvmField var videoWidth: Int = 0
    @JvmField var videoHeight: Int = 0

    /**
     * Reset each time showSubtitleSettings runs: the has…Track flags decide whether the "no track"
     * labels show, and the …Option flags give each radio group a single Disable entry.
     */
    private var hasAudioTrack: Boolean = false
    private var hasAudioTrackOption: Boolean = false

    private var hasVideoTrack: Boolean = false
    private var hasVideoTrackOption: Boolean = false

    private var hasSubtitleTrack: Boolean = false
    private var hasSubtitleTrackOption: Boolean = false


    @JvmField var mediaPlayerHolder: Int = 0
    @JvmField var surfaceHolderRef: Int = 0

    @JvmField var renderView: RenderView? = null

    /**
     * Overwritten from the ijkAspectRatio preference (default 3) whenever setRenderView attaches a
     * view.
     */
    var aspectRatio: Int = 4

    /**
     * Bound to the main looper, so tasks and messages posted by seekByStep and showController run
     * on the UI thread.
     */
    @JvmField val messageHandler = PlayerHandler(this, Looper.getMainLooper())

    companion object {
        // Six aspect ratio modes; aspectRatioMode starts with the first and is handed to the
        // render view built for render type 2.
        @JvmField val aspectRatios = intArrayOf(0, 1, 2, 3, 4, 5)
    }

    var aspectRatioMode: Int = aspectRatios[0]

    /**
     * Registered as the video-size listener on each new player in openVideo.
     */
    var mSizeChangedListener: IMediaPlayer.OnVideoSizeChangedListener = VideoSizeListener(this)
    @JvmField var onPreparedListener: IMediaPlayer.OnPreparedListener? = null
    @JvmField var secondaryController: CompletionCallback? = null


    /**
     * These objects are registered on each new player in openVideo, so replacing one affects only
     * players opened afterwards.
     */
    var preparedHandler = PlayerPreparedListener(this)
    val completionHandler = PlayerCompletionListener(this)
    val infoHandler = VideoSizeListener(this)
    val errorHandler = PlayerPreparedListener(this)
    val bufferingHandler = PlayerCompletionListener(this)
    val seekCompleteHandler = VideoSizeListener(this)
    val timedTextHandler = PlayerPreparedListener(this)


    /**
     * Attached to seekBar in openVideo, which also sets the bar's max to 1000.
     */
    val seekBarListener = SeekBarListener(this)


    var controller: CompletionCallback? = null

    var currentTimeView: TextView? = null
    var totalTimeView: TextView? = null
    @JvmField var seekBar: SeekBar? = null
    /**
     * Created in openVideo; formatTime reuses the builder by clearing it, and returns the text
     * "null" while the formatter is still missing.
     */
    var mFormatBuilder: StringBuilder? = null
    var mFormatter: Formatter? = null

    var decorView: IJKPlayerHelper? = null

    /**
     * Tracks whether the overlay controller is shown; showController skips its show steps while it
     * is true, and hideController clears it.
     */
    var controllerVisible = false
    var fullScreenValue = false
    /**
     * While true, showController leaves the ijkController overlay hidden but still notifies
     * controller and queues its messages.
     */
    var locked = false

    /**
     * Fixed capabilities returned by canPause, canSeekForward and canSeekBackward.
     */
    val pausable: Boolean = true
    val seekableForward: Boolean = true
    val seekableBackward: Boolean = true

    /**
     * Read once in init from the enableBackgroundPlay preference, defaulting to false.
     */
    var backgroundPlayEnabled: Boolean

    /**
     * hideController clears all pending work on hideHandler, and handleStatus posts the 3 s retry
     * task on it.
     */
    var hideHandler: Handler? = null
    var uiHandler: Handler? = null

    /**
     * init clears this list and adds 1, so setRender always receives 1 and a TextureRenderView is
     * attached.
     */
    private val renderTypes = ArrayList<Int>()

    var actionBar: AlertDialog? = null

    var hideEPGData = true
    var timeElapsed: Long = 0
    /**
     * When equal to "live", handleStatus(2) skips its initial updateProgress call.
     */
    var typeofStream: String? = null

    var audioManager: AudioManager? = null
    /**
     * Stream maximum read in openVideo; volume drags are scaled to the range 0..maxVolume.
     */
    var maxVolume: Int = 0

    /**
     * Created in openVideo, so touch handling through it needs a video to have been opened.
     */
    lateinit var gestureDetector: GestureDetector

    var mSHCallback: RenderView.RenderCallback =
        RenderCallbackListener(this)
    var screenWidth: Int = 0

    // progress-related
    var currentPositionSeekbar = 0
    /**
     * When true, the next updateProgress seeks to currentPositionSeekbar and clears the flag.
     */
    var progress = false
    /**
     * While true, updateProgress returns 0 without touching any view.
     */
    var stopped = false
    /**
     * Passed to setSpeed by setSpeedPlaying; 1f is normal speed.
     */
    var playingSpeed = 1f

    var overlay: OverlayViews? = null
    /**
     * -1 means no baseline yet; the first vertical volume drag captures the stream volume here,
     * and later steps add to that baseline.
     */
    @JvmField var savedVolume: Int = -1
    /**
     * -1 means not captured; the first brightness drag reads the window's value and adjusts it
     * before use.
     */
    @JvmField var screenBrightness: Float = -1f

    @JvmField var lastTapTime: Long = -1

    /**
     * Last code passed to handleStatus.
     */
    var status: Int = 0

    /**
     * Set true when a retry is scheduled after an error and false once retries are used up.
     */
    var retrying = false
    /**
     * Sum of seekByStep steps in ms, positive forward and negative backward, shown as the centre
     * text.
     */
    @JvmField var rewindForwardSkipMilliseconds = 0

    /**
     * Fluent helper over one view of the activity: findView retargets it and each method returns
     * this, so calls chain; every method does nothing when the id was not found.
     */
    inner class OverlayViews(private val activity: Activity) {
        var view: View? = null

        /**
         * Each call replaces view, so a chain acts on the most recently found id only.
         */
        fun findView(id: Int): OverlayViews {
            view = activity.findViewById(id)
            return this
        }

        fun show(): OverlayViews {
            val v = view ?: return this
            v.visibility = VISIBLE
            return this
        }

        fun hide(): OverlayViews {
            val v = view ?: return this
            v.visibility = GONE
            return this
        }

        /**
         * Non-TextView targets are left unchanged.
         */
        fun setText2(text: String): OverlayViews {
            val v = view
            if (v is TextView) {
                v.text = text
            }
            return this
        }

        /**
         * Unlike setText2, takes any CharSequence including null and writes it only into a
         * TextView target.
         */
        fun setTextWithEmptyCheck(text: CharSequence?): OverlayViews {
            val v = view
            if (v != null && v is TextView) {
                v.text = text
            }
            return this
        }
    }

    fun setTimeElapsed(timeInMilli: Boolean) {

    }

    /**
     * Runs on construction: starts PlaybackService and adopts its mediaPlayer, attaches the
     * texture render view, makes the layout focusable and adds the subtitle TextView.
     */
    init {
        appContext = context.applicationContext
        val prefs = AppPrefs.prefs
        backgroundPlayEnabled = prefs?.getBoolean("enableBackgroundPlay", false) ?: false
        // The service is started before its mediaPlayer is read into this view.
        context.startService(Intent(context, PlaybackService::class.java))
        mediaPlayer = PlaybackService.mediaPlayer
        renderTypes.clear()
        // Always true right after clear, so 1 is the only render type added.
        if (renderTypes.isEmpty())
            renderTypes.add(1)
        setRender(renderTypes[0])
        surfaceWidth = 0
        surfaceHeight = 0
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()

        playerState = 0
        targetState = 0

        subtitleDisplay = TextView(context).apply {
            try {
                // Size comes from the subtitleFontSize preference in sp, default 20; a failure is
                // printed and the TextView keeps its default size.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    toFloatOrZero(AppPrefs.prefs?.getInt("subtitleFontSize", 20) ?: 20)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            setTextColor(ContextColors.getColor(context, R.color.white))
            gravity = Gravity.CENTER
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            ).apply {
                setMargins(0, 0, 0, 40)
            }
            // Added after the render view from setRender, so it is drawn above the video.
            addView(this, lp)

        }


    }


    /**
     * 0 removes any render view, 1 attaches a TextureRenderView, and 2 builds an AppConfig view
     * that, when a player exists, is bound to it and copies its video size, sample aspect ratio
     * and aspectRatioMode; other values are only logged.
     */
    private fun setRender(render: Int) {
        when (render) {
            0 -> setRenderView(null)
            1 -> setRenderView(TextureRenderView(context))
            2 -> {
                val renderView = AppConfig(context)
                val pv = mediaPlayer ?: null
                pv?.let {
                    renderView.surfaceHolder.bindPlayer(it)
                    renderView.setVideoSize(it.videoWidth, it.videoHeight)
                    renderView.setVideoSampleAspectRatio(it.videoSarNum, it.videoSarDen)
                    renderView.setAspectRatio(aspectRatioMode)
                }
                setRenderView(renderView)
            }
            else -> {
                Log.e(
                    logTag,
                    String.format(
                        Locale.getDefault(),
                        "invalid render %d\n",
                        render
                    )
                )
            }
        }
    }

    /**
     * Detaches the previous view first, clearing the player's display and its render callback so
     * the old surface is not left bound, then sets up the new one with the saved aspect ratio,
     * sizes and rotation and registers mSHCallback. Passing null only removes the current view.
     */
    private fun setRenderView(renderView: RenderView?) {
        if (this.renderView != null) {

            val mp = mediaPlayer
            mp?.setDisplay(null)
            val renderUIView = this.renderView?.view
            this.renderView?.removeRenderCallback(mSHCallback)
            this.renderView = null
            removeView(renderUIView)
        }
        if (renderView == null) return
        this.renderView = renderView
        aspectRatio = AppPrefs.prefs?.getInt("ijkAspectRatio", 3)
            ?: 3
        this.renderView?.setAspectRatio(aspectRatio)
        if (surfaceWidth > 0 && surfaceHeight > 0) {
            renderView.setVideoSize(surfaceWidth, surfaceHeight)
        }
        if (videoWidth > 0 && videoHeight > 0) {
            renderView.setVideoSampleAspectRatio(videoWidth, videoHeight)
        }
        val renderUIView = this.renderView?.view
        // Centred and wrap_content, so the render view sizes itself from the video dimensions and
        // aspect ratio it was given.
        val lp = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        renderUIView?.layoutParams = lp
        addView(renderUIView)
        // Registered after the view is added, so surface callbacks come from the attached view.
        this.renderView?.addRenderCallback(mSHCallback)
        this.renderView?.setVideoRotation(videoRotation)
    }

    /**
     * Shows the loading spinner and, when uri is set, builds a fresh IjkMediaPlayer with options
     * chosen from preferences, all set before openVideo gives it a data source. When uri is null,
     * no player is built and the current ijkMediaPlayer value is returned.
     */
    fun createPlayer(): IMediaPlayer? {
        overlay?.findView(R.id.progressBar)?.show()

        @Suppress("deprecation")
        if (uri != null) {
            ijkMediaPlayer = IjkMediaPlayer()
            IjkMediaPlayer.native_setLogLevel(3)
            // The decoder preference, default true, turns on mediacodec hardware decoding;
            // auto-rotate follows its own preference and resolution-change handling stays off.
            if (AppPrefs.prefs?.getBoolean("decoder", true) ?: true) {
                ijkMediaPlayer?.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "mediacodec",
                    1
                )

                if (AppPrefs.prefs?.getBoolean("mediacodec-auto-rotate", false) == true) {
                    ijkMediaPlayer?.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec-auto-rotate",
                        1
                    )
                } else {
                    ijkMediaPlayer?.setOption(
                        IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                        "mediacodec-auto-rotate",
                        0
                    )
                }

                ijkMediaPlayer?.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "mediacodec-handle-resolution-change",
                    0
                )
            } else
                ijkMediaPlayer?.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "mediacodec",
                    0
                )

            ijkMediaPlayer?.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "subtitle",
                1
            )

            // opensles gets 1 only when the stored OpenSLES flag is false; a missing preference
            // counts as true and sets 0.
            if (AppPrefs.prefs?.getBoolean("OpenSLES", true) == false) {
                ijkMediaPlayer?.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "opensles",
                    1
                )
            } else
                ijkMediaPlayer?.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "opensles",
                    0
                )

            // RV32 overlay output is chosen only when openGLPixelFormat is stored as false;
            // otherwise the "fcc-_es2" format string is passed.
            if (AppPrefs.prefs?.getBoolean("openGLPixelFormat", true) == false) {
                ijkMediaPlayer?.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "overlay-format",
                    IjkMediaPlayer.SDL_FCC_RV32.toLong()
                )
            } else
                ijkMediaPlayer?.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                    "overlay-format",
                    "fcc-_es2"
                )

            ijkMediaPlayer?.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "framedrop",
                1
            )
            // With start-on-prepared set, playback begins as soon as preparation finishes, without
            // a separate start call.
            ijkMediaPlayer?.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "start-on-prepared",
                1
            )
            // Both branches read the userAgent preference; with an empty stored value the else
            // branch reads the same key again.
            val userAgent = AppPrefs.prefs?.getString("userAgent", "L Player") ?: "L Player"
            if (userAgent != "") {
                ijkMediaPlayer?.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "user_agent",
                    userAgent
                )
            } else
                ijkMediaPlayer?.setOption(
                    IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                    "user_agent",
                    AppPrefs.prefs?.getString("userAgent", "L Player") ?: "L Player"
                )

            ijkMediaPlayer?.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-hevc",
                1
            )

            ijkMediaPlayer?.setOption(
                IjkMediaPlayer.OPT_CATEGORY_CODEC,
                "skip_loop_filter",
                48
            )

            // Speed and soundtouch are applied here only when mediaPlayer is already non-null.
            setSpeedPlaying(true)
        }
        return ijkMediaPlayer
    }

    /**
     * Applies playingSpeed through ijkMediaPlayer and sets the soundtouch option from status (1
     * on, 0 off); the null check is on mediaPlayer while the calls go to ijkMediaPlayer.
     */
    fun setSpeedPlaying(status: Boolean) {
        if (mediaPlayer != null) {
            ijkMediaPlayer?.setSpeed(playingSpeed)
            ijkMediaPlayer?.setOption(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "soundtouch",
                if (status) 1L else 0L
            )
        }
    }

    /**
     * Both helpers act only when MediaTrackUtils.ijkPlayer yields a player for mediaPlayer; i is
     * the track's position in getTrackInfo.
     */
    fun deselectTrack(i: Int) {
        MediaTrackUtils.ijkPlayer(mediaPlayer)?.deselectTrack(i)

    }

    fun selectTrack(i: Int) {
        MediaTrackUtils.ijkPlayer(mediaPlayer)?.selectTrack(i)
    }

    /**
     * Opens a full-screen transparent dialog with the subtitle font-size spinner and three radio
     * groups listing the video, audio and subtitle tracks. Choices are handled by
     * VideoTrackListener, AudioTrackListener and SubtitleTrackListener, which receive the dialog
     * and the index selected when it opened.
     */
    fun showSubtitleSettings() {
        val binding = SubtitleLayoutBinding.inflate(LayoutInflater.from(mActivity), null, false)

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop

        // A failure while wiring these views is printed and the dialog still opens.
        try {
            binding.startingLayout.setOnClickListener(DismissOnClickListener(dialog, 1))
            binding.ivBack.setOnClickListener(CancelClickListener(dialog, 0))
            val fontSize = AppPrefs.prefs?.getInt("subtitleFontSize", 20) ?: 20
            // Position is the stored size minus 14; for the default 20 that is position 6.
            binding.spinnerSubtitleFontSize.setSelection(fontSize - 14)
            binding.spinnerSubtitleFontSize.onItemSelectedListener =
                SubtitleFontSizeListener(binding)
            binding.ivBack.isFocusable = true
            binding.ivBack.requestFocus()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        dialog.window?.apply {
            setDimAmount(0f)
            // This later assignment replaces the bottom-to-top animation set above.
            attributes?.windowAnimations = R.style.DialogAnimationRightToLeft

            // On non-tablet screens the dialog window cannot take input focus.
            if (!isTabletScreen(mActivity)) {
                setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
            }

            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Flags are reset every time, so reopening the dialog rebuilds its state from the current
        // track list.
        if (mediaPlayer != null) {
            hasSubtitleTrack = false
            hasAudioTrack = false
            hasVideoTrack = false
            hasAudioTrackOption = false
            hasVideoTrackOption = false
            hasSubtitleTrackOption = false

            // trackIndex is asked for types 1, 2 and 3; a result of -1 pre-checks that group's
            // Disable entry.
            val videoSelected = MediaTrackUtils.trackIndex(mediaPlayer, 1)
            val audioSelected = MediaTrackUtils.trackIndex(mediaPlayer, 2)
            val subtitleSelected = MediaTrackUtils.trackIndex(mediaPlayer, 3)

            val trackInfos = mediaPlayer!!.trackInfo
            if (trackInfos != null && trackInfos.isNotEmpty()) {
                // index counts every track, not only those of one type, so button ids equal
                // positions in trackInfo; for [video, audio, subtitle] the ids are 0, 1 and 2.
                var index = -1
                for (info in trackInfos) {
                    index++
                    val trackType = info.trackType
                    val format = info.format
                    // Tracks whose format is not an IjkMediaFormat get no button but still use up
                    // an index.
                    if (format is IjkMediaFormat) {
                        // Each group starts with a "Disable" entry that turns the track off
                        when (trackType) {
                            // trackType 1, 2 and 3 are the library's video, audio and timed-text
                            // track types.
                            1 -> {
                                hasVideoTrack = true
                                if (!hasVideoTrackOption) {
                                    hasVideoTrackOption = true
                                    // The Disable button uses a fixed id shared by all three
                                    // groups, is added once per group ahead of its first track,
                                    // and is checked when no track of that type is selected.
                                    val disableVideoTrack = RadioButtonFactory.createRadioButton(
                                        mActivity,
                                        "Disable",
                                        11111111
                                    )
                                    if (videoSelected == -1) {
                                        disableVideoTrack.isChecked = true
                                        // The group listener is removed while a pre-checked button
                                        // is added, so the state shown on opening is not reported
                                        // as a user choice; it is attached again after each add.
                                        binding.radioGroupVideoTrack.setOnCheckedChangeListener(null)
                                    }
                                    disableVideoTrack.tag = "2"
                                    binding.radioGroupVideoTrack.addView(disableVideoTrack)
                                }

                                // Label is "<index>, <inline info>".
                                val text = "$index, ${info.infoInline}"
                                val id = if (index == -1) 111 else index
                                val videoTrack =
                                    RadioButtonFactory.createRadioButton(mActivity, text, id)
                                if (index == videoSelected) {
                                    videoTrack.isChecked = true
                                    binding.radioGroupVideoTrack.setOnCheckedChangeListener(null)
                                }
                                videoTrack.tag = "2"
                                binding.radioGroupVideoTrack.addView(videoTrack)
                                // Reattached after every add, so the listener is active once
                                // building ends, with videoSelected as the starting choice.
                                binding.radioGroupVideoTrack.setOnCheckedChangeListener(
                                    VideoTrackListener(this, videoSelected, dialog)
                                )
                                // Any track of this type hides the "no track" label; the checks
                                // after the loop show it again for types with no tracks.
                                binding.tvNoVideoTrack.visibility = View.GONE
                            }

                            2 -> {
                                hasAudioTrack = true
                                if (!hasAudioTrackOption) {
                                    hasAudioTrackOption = true
                                    val disableAudioTrack = RadioButtonFactory.createRadioButton(
                                        mActivity,
                                        "Disable",
                                        11111111
                                    )
                                    if (audioSelected == -1) {
                                        disableAudioTrack.isChecked = true
                                        binding.radioGroupAudioTrack.setOnCheckedChangeListener(null)
                                    }
                                    disableAudioTrack.tag = "2"
                                    binding.radioGroupAudioTrack.addView(disableAudioTrack)
                                }

                                // An empty language is labelled "und"; audio at position 1 without
                                // a language reads "1, <info>, und".
                                var language = info.language
                                if (TextUtils.isEmpty(language)) {
                                    language = "und"
                                }
                                val text = "$index, ${info.infoInline}, $language"
                                val id = if (index == -1) 111 else index
                                val audioTrack =
                                    RadioButtonFactory.createRadioButton(mActivity, text, id)
                                if (index == audioSelected) {
                                    audioTrack.isChecked = true
                                    binding.radioGroupAudioTrack.setOnCheckedChangeListener(null)
                                }
                                audioTrack.tag = "2"
                                binding.radioGroupAudioTrack.addView(audioTrack)
                                binding.radioGroupAudioTrack.setOnCheckedChangeListener(
                                    AudioTrackListener(this, audioSelected, dialog)
                                )
                                binding.tvNoAudioTrack.visibility = View.GONE
                            }

                            3 -> {
                                hasSubtitleTrack = true
                                if (!hasSubtitleTrackOption) {
                                    hasSubtitleTrackOption = true
                                    val disableSubtitleTrack = RadioButtonFactory.createRadioButton(
                                        mActivity,
                                        "Disable",
                                        11111111
                                    )
                                    if (subtitleSelected == -1) {
                                        disableSubtitleTrack.isChecked = true
                                        binding.radioGroupSubtitleTrack.setOnCheckedChangeListener(
                                            null
                                        )
                                    }
                                    disableSubtitleTrack.tag = "2"
                                    binding.radioGroupSubtitleTrack.addView(disableSubtitleTrack)
                                }

                                val text = "$index, ${info.infoInline}"
                                val id = if (index == -1) 111 else index
                                val subtitleTrack =
                                    RadioButtonFactory.createRadioButton(mActivity, text, id)
                                if (index == subtitleSelected) {
                                    subtitleTrack.isChecked = true
                                    binding.radioGroupSubtitleTrack.setOnCheckedChangeListener(null)
                                }
                                subtitleTrack.tag = "2"
                                binding.radioGroupSubtitleTrack.addView(subtitleTrack)
                                binding.radioGroupSubtitleTrack.setOnCheckedChangeListener(
                                    SubtitleTrackListener(this, subtitleSelected, dialog)
                                )
                                binding.tvNoSubtitleTrack.visibility = View.GONE
                            }
                        }
                    }
                }

                // Shown for each type that had no IjkMediaFormat track; with a null or empty track
                // list all three labels are shown.
                if (!hasVideoTrack) binding.tvNoVideoTrack.visibility = View.VISIBLE
                if (!hasAudioTrack) binding.tvNoAudioTrack.visibility = View.VISIBLE
                if (!hasSubtitleTrack) binding.tvNoSubtitleTrack.visibility = View.VISIBLE
            } else {
                binding.tvNoVideoTrack.visibility = View.VISIBLE
                binding.tvNoAudioTrack.visibility = View.VISIBLE
                binding.tvNoSubtitleTrack.visibility = View.VISIBLE
            }
        }

        dialog.show()
    }

    /**
     * Each call moves the pending skip by 10,000 ms, or 20 * 10000 = 200,000 ms when big, backward
     * when descend; two small forward steps give 20,000 and "+20s", one big backward step from 0
     * gives "-200s". It then clears everything pending on messageHandler, including
     * showController's messages, and posts PlaybackRetryTask(this, 0) after 2 s, so rapid presses
     * collapse into one delayed task.
     */
    fun seekByStep(descend: Boolean, big: Boolean) {
        when (descend) {
            true -> rewindForwardSkipMilliseconds -= if (big) 20 * 10000 else 10000
            false -> rewindForwardSkipMilliseconds += if (big) 20 * 10000 else 10000
        }

        // Only positive values get a "+"; zero reads "0s" and negative numbers carry their own
        // minus sign.
        if (rewindForwardSkipMilliseconds > 0) {
            val number = rewindForwardSkipMilliseconds / 1000
            val generatedText = "+${number}s"
            overlay?.findView(R.id.tvCenterText)?.setText2(generatedText)
        } else {
            val number = rewindForwardSkipMilliseconds / 1000
            val generatedText = "${number}s"
            overlay?.findView(R.id.tvCenterText)?.setText2(generatedText)
        }
        overlay?.findView(R.id.tvCenterText)?.show()
        messageHandler.removeCallbacksAndMessages(null)
        messageHandler.postDelayed(PlaybackRetryTask(this, 0), 2000L)
    }

    /**
     * Hides the spinner, the status box and the controller together.
     */
    fun hideStatusViews() {
        overlay?.findView(R.id.progressBar)?.hide()
        overlay?.findView(R.id.app_video_status)?.hide()
        hideController()
    }


    /**
     * Also drops every pending hideHandler callback, tells controller the controls are gone and
     * sets hide-navigation and fullscreen flags on decorView.
     */
    fun hideController() {
        overlay?.findView(R.id.ijkController)?.hide()
        controllerVisible = false
        hideHandler?.removeCallbacksAndMessages(null)
        controller?.setControllerVisibility(View.GONE)
        decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }




    /**
     * 0 when there is no player.
     */
    override fun getBufferPercentage(): Int {
        return if (mediaPlayer != null) bufferPercentage else 0
    }

    /**
     * 0 until isInPlaybackState; the player's Long ms value is narrowed to Int.
     */
    override fun getCurrentPosition(): Int {
        return if (isInPlaybackState) (mediaPlayer?.currentPosition ?: 0L).toInt() else 0
    }

    /**
     * -1 until isInPlaybackState, which updateProgress and the controller see as unknown length.
     */
    override fun getDuration(): Int {
        return if (isInPlaybackState) (mediaPlayer?.duration ?: 0L).toInt() else -1
    }


    /**
     * Opens uri on displayHolder: returns when either is missing, releases any old player while
     * keeping targetState, requests music audio focus, then builds and configures the new player.
     * Listeners are set before setDataSource, the display is bound before prepareAsync, and
     * playerState becomes 1 only after prepareAsync returns. Any exception sets both states to -1
     * and reports MEDIA_ERROR_UNKNOWN through errorHandler.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun openVideo() {
        uri ?: return
        if (displayHolder == null) {
            return
        }
        release(false)
        val am = appContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // With a null listener, later focus changes are not reported to this view.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        try {
            mediaPlayer = createPlayer()

            mediaPlayer?.apply {
                setOnPreparedListener(preparedHandler)
                setOnVideoSizeChangedListener(mSizeChangedListener)
                setOnCompletionListener(completionHandler)
                setOnErrorListener(errorHandler)
                setOnInfoListener(infoHandler)
                setOnBufferingUpdateListener(bufferingHandler)
                setOnSeekCompleteListener(seekCompleteHandler)
                setOnTimedTextListener(timedTextHandler)
            }

            bufferPercentage = 0

            uri?.let { uriValue ->
                val scheme = uriValue.scheme

                // With the "decoder" setting on (API 23+), local files are read through FileMediaDataSource.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    (AppPrefs.prefs?.getBoolean("decoder", true) ?: true) &&
                    (TextUtils.isEmpty(scheme) || scheme.equals("file", ignoreCase = true))
                ) {
                    val filePath = if (TextUtils.isEmpty(scheme)) uriValue.toString()
                    else uriValue.path ?: uriValue.toString()
                    val mediaDataSource = FileMediaDataSource(File(filePath))
                    mediaPlayer?.setDataSource(mediaDataSource)
                } else {
                    mediaPlayer?.setDataSource(appContext, uriValue)
                }

            }



            mediaPlayer?.apply {
                // displayHolder was checked non-null at the start; the null branch would set no
                // display.
                when (displayHolder) {
                    null -> setDisplay(null)
                    else -> displayHolder!!.bindPlayer(this)
                }
                setAudioStreamType(AudioManager.STREAM_MUSIC)


                // Keeps the screen on while the player is playing.
                setScreenOnWhilePlaying(true)
            }
            val startTime = System.currentTimeMillis()

            mediaPlayer?.prepareAsync()
            // Gesture state is prepared after prepareAsync: screenWidth splits volume drags from
            // brightness drags and maxVolume scales them.
            screenWidth = mActivity.resources.displayMetrics.widthPixels
            audioManager = mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            maxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            gestureDetector = GestureDetector(mActivity, GestureHandler())
            setupTouchListener()
            seekBar?.let {
                it.setOnSeekBarChangeListener(seekBarListener)
                // 1000 steps, so updateProgress maps position to per-mille of duration.
                it.max = 1000
            }
            mFormatBuilder = StringBuilder()
            mFormatter = Formatter(mFormatBuilder!!, Locale.getDefault())
            playerState = 1
        } catch (ex: IOException) {
            // Every catch does the same work; mediaPlayer may still be null when the error is
            // reported.
            Log.w(logTag, "Unable to open content: $uri", ex)
            playerState = -1
            targetState = -1
            errorHandler.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        } catch (ex: IllegalArgumentException) {
            Log.w(logTag, "Unable to open content: $uri", ex)
            playerState = -1
            targetState = -1
            errorHandler.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        } catch (ex: NullPointerException) {
            Log.w(logTag, "Unable to open content: $uri", ex)
            playerState = -1
            targetState = -1
            errorHandler.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        } catch (ex: Exception) {
            Log.w(logTag, "Unable to open content: $uri", ex)
            playerState = -1
            targetState = -1
            errorHandler.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    /**
     * Pauses or starts depending on the player's isPlaying and updates the button; targetState
     * becomes 3 in either case, even outside a playback state.
     */
    fun togglePlayPause() {
        if (isInPlaybackState) {
            mediaPlayer?.let { mp ->
                if (mp.isPlaying) {
                    mp.pause()
                    updatePlayButton(true)
                    playerState = 3
                } else {
                    mp.start()
                    updatePlayButton(false)
                    playerState = 4
                }
            }
        }
        targetState = 3
    }


    /**
     * Resets and releases the player, marks it released and abandons audio focus; openVideo passes
     * false, so targetState survives a reopen. Nothing happens when there is no player.
     */
    fun release(cleartargetstate: Boolean) {
        mediaPlayer?.let { mp ->
            mp.reset()
            mp.release()
            mediaPlayer = null
            playerState = 0
            if (cleartargetstate) {
                targetState = 0
            }
            val am = mActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.abandonAudioFocus(null)
        }
    }

    /**
     * Returns the position in ms that was shown. For position 30,000 of 120,000 the bar is set to
     * 250 of 1000, and a 50% buffer sets the secondary bar to 500.
     */
    fun updateProgress(): Int {
        if (stopped) return 0
        val position: Int
        if (progress) {
            // Jump to the position picked on the seek bar
            position = currentPositionSeekbar
            seekTo(position)
            progress = false
        } else {
            position = getCurrentPosition()
        }

        seekBar?.let { bar ->
            // Update the seek bar progress
            if (getDuration() > 0) {
                // 1000L keeps the product in Long, so large positions do not overflow Int before
                // dividing.
                val pos = (1000L * position) / getDuration()
                bar.progress = pos.toInt()
            }

            val percentage = getBufferPercentage()
            bar.secondaryProgress = percentage * 10
        }

        // A zero duration is shown as a live stream
        if (getDuration() == 0) {
            currentTimeView?.text = "Live"
        } else {

            val timeString = formatTime(position)
            // formatTime yields "null" before openVideo has created the formatter; that case and
            // empty text show 00:00.
            if (timeString != "null" && timeString.isNotEmpty()) {
                currentTimeView?.text = formatTime(position)
            } else
                currentTimeView?.text = "00:00"

            totalTimeView?.text = formatTime(getDuration())
        }
        return position
    }

    /**
     * Splits ms into h:mm:ss, or mm:ss under an hour: 3,725,000 ms gives "1:02:05" and 65,000 ms
     * gives "01:05". The builder is cleared first because the formatter appends to it.
     */
    fun formatTime(position: Int): String {
        val seconds = (position / 1000) % 60
        val minutes = (position / (1000 * 60)) % 60
        val hours = position / (1000 * 60 * 60)
        mFormatBuilder?.setLength(0)
        return if (hours > 0) {
            mFormatter?.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            mFormatter?.format("%02d:%02d", minutes, seconds)
        }.toString()
    }

    /**
     * On the hidden-to-shown change it shows the overlay unless locked, notifies controller and
     * refreshes the play button; then it sends message 1 at once and replaces any pending message
     * 7 with one queued after timeout. A timeout of 0 or less queues no message 7.
     */
    fun showController(timeout: Long = retryDelayMs) {
        if (!controllerVisible) {
            if (!locked) {
                overlay?.findView(R.id.ijkController)?.show()
                controllerVisible = true
            }
            controller?.setControllerVisibility(View.VISIBLE)
            mediaPlayer?.let { updatePlayButton(it.isPlaying) }
        }
        messageHandler.sendEmptyMessage(1)
        messageHandler.removeMessages(7)

        if (timeout > 0) {
            messageHandler.sendEmptyMessageDelayed(7, timeout)
        }
    }


    /**
     * The video view is shown in both cases.
     */
    fun showLoading(loading: Boolean) {
        overlay?.findView(R.id.progressBar)?.view?.visibility =
            if (loading) View.VISIBLE else View.GONE
        overlay?.findView(R.id.video_view)?.show()
    }

    /**
     * Pauses only a running player in a playback state; targetState becomes 4 even when nothing is
     * paused.
     */
    override fun pause() {
        if (isInPlaybackState) {
            mediaPlayer?.let { mp ->
                if (mp.isPlaying) {
                    mp.pause()
                    playerState = 4
                    updatePlayButton(true)
                }
            }
        }
        targetState = 4
    }

    /**
     * Starts only in a playback state, but always records 3 as the target.
     */
    override fun start() {
        if (isInPlaybackState) {
            mediaPlayer?.start()
            playerState = 3
            updatePlayButton(false)
        }
        targetState = 3
    }

    /**
     * Stores the code and updates the UI for it; handleInfo sends 2 on video or audio rendering
     * start, 1 on buffering start and on 10005, and 6 on buffering end.
     */
    fun handleStatus(i: Int) {
        status = i
        when (i) {
            // On rendering start the saved track choices are reconciled with the player's current
            // ones, retries reset, the controller shown and progress drawn once.
            2 -> {
                val videoSelected = MediaTrackUtils.trackIndex(mediaPlayer, 1)
                val audioSelected = MediaTrackUtils.trackIndex(mediaPlayer, 2)
                val subtitleSelected = MediaTrackUtils.trackIndex(mediaPlayer, 3)

                // Stored ids: -2 means nothing saved, -1 means turned off, any other value is a
                // trackInfo position to select. Branches are tested in order, so a stored value
                // equal to the current selection does nothing, even -1.
                val subtitleIdLong =
                    AppPrefs.prefs?.getInt("selected_subtitle_id", -2) ?: -2

                when {
                    AppPrefs.prefs?.getBoolean("subTitleEnable", true) ?: true -> {
                        when (subtitleIdLong) {
                            -2 -> {
                                // no-op
                            }

                            subtitleSelected -> {
                                // no-op
                            }

                            -1 -> {
                                deselectTrack(subtitleSelected)
                            }

                            else -> {
                                selectTrack(subtitleIdLong)
                            }
                        }
                    }

                    else -> {
                        // With subtitles disabled in prefs and nothing stored, the current
                        // subtitle is turned off when one is selected; other stored values act as
                        // in the enabled case.
                        when (subtitleIdLong) {
                            -2 -> {
                                if (subtitleSelected != -1) {
                                    deselectTrack(subtitleSelected)
                                }
                            }

                            subtitleSelected -> {
                                // no-op
                            }

                            -1 -> {
                                deselectTrack(subtitleSelected)
                            }

                            else -> {
                                selectTrack(subtitleIdLong)
                            }
                        }
                    }
                }
                val audioTrackIdLong =
                    AppPrefs.prefs?.getInt("selected_audio_id", -2) ?: -2
                when (audioTrackIdLong) {
                    -2 -> {
                        // no-op
                    }

                    audioSelected -> {
                        // no-op
                    }

                    -1 -> {
                        deselectTrack(audioSelected)
                    }

                    else -> {
                        selectTrack(audioTrackIdLong)
                    }
                }

                val videoTrackIdLong = AppPrefs.prefs?.getInt("selected_video_id", -2) ?: -2

                when (videoTrackIdLong) {
                    -2 -> {
                        // no-op
                    }

                    videoSelected -> {
                        // no-op
                    }

                    -1 -> {
                        deselectTrack(videoSelected)
                    }

                    else -> {
                        selectTrack(videoTrackIdLong)
                    }
                }

                // A successful start resets the retry count and shows the controller for 15 s.
                retryCount = 0
                showController(retryDelayMs)
                if (typeofStream != "live") {
                    updateProgress()
                }
                showLoading(false)
                updatePlayButton(true)
            }
            4 -> {
                updatePlayButton(true)
                showController(retryDelayMs)
            }
            3 -> {
                retryCount = 0
                updatePlayButton(false)
                showLoading(false)
            }
            1 -> {
                showLoading(true)
            }
            6 -> {
                retryCount = 0
                updatePlayButton(true)
                showLoading(false)
            }
            -1 ->
                if (retryCount >= maxRetries) {
                    // Once retryCount has reached maxRetries, the video view is hidden, the status
                    // message shown and the player stopped.
                    hideStatusViews() // Hide any related views
                    val url =
                        mActivity.resources.getString(R.string.small_problem) // Error message

                    overlay?.findView(R.id.video_view)?.hide()

                    overlay?.findView(R.id.app_video_status)?.show()

                    overlay?.findView(R.id.app_video_status_text)?.setTextWithEmptyCheck(url)

                    stopPlayback()
                    retrying = false
                } else {
                    // Save the current playback time as the last played time
                    var lastPlayedTime = 0L
                    // Otherwise the position is saved under seekTime when past 100 ms (42,000 ms
                    // is stored, 50 ms is not) and PlaybackRetryTask(this, 1) is posted after 3 s;
                    // nothing is posted when hideHandler is null.
                    if (mediaPlayer != null) {
                        lastPlayedTime = mediaPlayer!!.currentPosition
                    }

                    // Only store it once playback got past the very start
                    if (lastPlayedTime > 100) {
                        AppPrefs.editor?.putLong("seekTime", lastPlayedTime)
                        AppPrefs.editor?.apply()
                    }
                    retrying = true
                    hideHandler?.postDelayed(PlaybackRetryTask(this, 1), 3000)
                }
        }
    }

    /**
     * Unlike release, stops before releasing and clears both states; audio focus is abandoned
     * through appContext.
     */
    fun stopPlayback() {
        mediaPlayer?.let { mp ->
            mp.stop()
            mp.release()
            mediaPlayer = null
            playerState = 0
            targetState = 0
            val am = appContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.abandonAudioFocus(null)
        }
    }

    /**
     * Outside a playback state the request is only stored in pendingSeekPosition; otherwise it
     * goes straight to the player.
     */
    override fun seekTo(i: Int) {
        if (isInPlaybackState) {
            val startTime = System.currentTimeMillis()
            mediaPlayer?.seekTo(i.toLong())
            pendingSeekPosition = 0
        } else {
            pendingSeekPosition = i
        }
    }

    /**
     * Forwards every event to onInfoListener first, then turns the ones this view tracks into
     * handleStatus codes; rotation changes are stored and applied to the render view, and the rest
     * are only logged.
     */
    fun handleInfo(mediaPlayer: IMediaPlayer, what: Int, extra: Int) {
        onInfoListener?.onInfo(mediaPlayer, what, extra)
        when (what) {
            IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                handleStatus(2)
                Log.d(logTag, "MEDIA_INFO_VIDEO_RENDERING_START:")
            }
            10005 -> {
                handleStatus(1)
                Log.d(logTag, "MEDIA_INFO_OPEN_INPUT:")
            }
            IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE -> {
                Log.d(logTag, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:")
            }
            IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT -> {
                Log.d(logTag, "MEDIA_INFO_SUBTITLE_TIMED_OUT:")
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED -> {
                videoRotation = extra
                Log.d(logTag, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: $extra")

                renderView?.setVideoRotation(extra)
            }
            IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START -> {
                handleStatus(2)
                Log.d(logTag, "MEDIA_INFO_AUDIO_RENDERING_START:")
            }
            IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> {
                Log.d(logTag, "MEDIA_INFO_VIDEO_TRACK_LAGGING:")
            }
            IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                handleStatus(1)
                Log.d(logTag, "MEDIA_INFO_BUFFERING_START:")
            }
            IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                handleStatus(6)
                Log.d(logTag, "MEDIA_INFO_BUFFERING_END:")
            }
            IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH -> {
                Log.d(logTag, "MEDIA_INFO_NETWORK_BANDWIDTH: $extra")
            }
            IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING -> {
                Log.d(logTag, "MEDIA_INFO_BAD_INTERLEAVING:")
            }
            IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE -> {
                Log.d(logTag, "MEDIA_INFO_NOT_SEEKABLE:")
            }
            IMediaPlayer.MEDIA_INFO_METADATA_UPDATE -> {
                Log.d(logTag, "MEDIA_INFO_METADATA_UPDATE:")
            }
        }
    }

    /**
     * Needs mActivity; the root view is made clickable so it keeps receiving touches for
     * PlayerTouchListener.
     */
    fun setupTouchListener() {
        rootView = mActivity.findViewById(R.id.root)
        rootView?.apply {
            isClickable = true
            setOnTouchListener(PlayerTouchListener(this@IJKPlayerHelper))
        }
    }


    /**
     * true sets ic_pause and false ic_play; non-ImageView targets are left alone, and nothing
     * happens without an overlay.
     */
    fun updatePlayButton(isPlaying: Boolean) {
        overlay?.findView(R.id.exo_play_pause)?.let { overlayView ->
            val iconRes = if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play

            // Update view's image resource safely
            overlayView.view?.let { view ->
                (view as? ImageView)?.setImageResource(iconRes)
            }

            // Ensure focus
            this.isFocusable = true
        }
    }




    override fun canPause(): Boolean {
        return pausable
    }

    override fun canSeekBackward(): Boolean {
        return seekableBackward
    }

    override fun canSeekForward(): Boolean {
        return seekableForward
    }

    /**
     * Always 0.
     */
    override fun getAudioSessionId(): Int {
        return 0
    }

    fun getTrackInfo(): Array<ITrackInfo>? {
        return mediaPlayer?.trackInfo
    }

    /**
     * Requires a player and excludes -1, 0 and 1, so the 3 and 4 set by start and pause, and any
     * other value, count as ready.
     */
    val isInPlaybackState: Boolean
        get() = (mediaPlayer != null
                && playerState != -1
                && playerState != 0
                && playerState != 1)

    override fun isPlaying(): Boolean {
        return (isInPlaybackState && mediaPlayer != null && mediaPlayer!!.isPlaying)
    }

    /**
     * Keeps per-gesture state: downSeen marks the first scroll after a touch down, when the
     * direction and screen half are decided and kept for the rest of that gesture.
     */
    inner class GestureHandler : GestureDetector.SimpleOnGestureListener() {
        var downSeen: Boolean = false
        var adjustingVolume: Boolean = false
        var horizontalScroll: Boolean = false

        override fun onDown(event: MotionEvent): Boolean {
            downSeen = true
            return super.onDown(event)
        }

        override fun onScroll(
            event1: MotionEvent,
            event2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val scrollX = event1.x
            val deltaY = event1.y - event2.y
            val currentX = event2.x

            if (downSeen) {
                // Horizontal when the first scroll step moved at least as far sideways as
                // vertically; horizontal drags change nothing here.
                horizontalScroll = abs(distanceX) >= abs(distanceY)
                // Drags starting in the right half of the screen adjust volume, those in the left
                // half brightness.
                adjustingVolume = scrollX > (screenWidth * 0.5f)
                downSeen = false
            }
            if (!horizontalScroll) {
                // Total vertical travel since touch down over decorView's height, positive upward;
                // 540 px up on a 1080 px view gives 0.5.
                val change = deltaY / decorView!!.height
                if (adjustingVolume) {
                    try {
                        audioManager?.let { am ->
                            if (savedVolume == -1) {
                                savedVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
                                if (savedVolume < 0) {
                                    savedVolume = 0
                                }
                            }
                            hideController()
                            // Applied to the captured baseline and clamped to 0..maxVolume; with
                            // maxVolume 15, baseline 5 and change 0.5 it gives 7 + 5 = 12, shown
                            // as 80%.
                            var newVolume = ((change * maxVolume).toInt() + savedVolume)
                            if (newVolume > maxVolume) {
                                newVolume = maxVolume
                            } else if (newVolume < 0) {
                                newVolume = 0
                            }
                            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0)
                            val volumePercent = (newVolume * 1.0 / maxVolume * 100).toInt()
                            var volumeText = "$volumePercent%"
                            // 0% shows "off" and the mute icon.
                            if (volumePercent == 0) {
                                volumeText = "off"
                            }
                            overlay?.findView(R.id.ivVolumeIcon)?.run {
                                val iconRes = if (volumePercent == 0) {
                                    R.drawable.ic_volume_mute
                                } else {
                                    R.drawable.ic_volume_up_white_36dp
                                }
                                view?.let { v -> (v as? ImageView)?.setImageResource(iconRes) }
                            }
                            overlay?.findView(R.id.layoutBrightnessBox)?.hide()
                            overlay?.findView(R.id.layoutVolumeBox)?.show()
                            overlay?.findView(R.id.tvVolumePercentage)
                                ?.setTextWithEmptyCheck(volumeText)?.show()

                            overlay?.findView(R.id.volumeProgressbar)?.run {
                                val v = view
                                if (v is ProgressBar) {
                                    v.progress = volumePercent
                                }
                                show()
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val window = mActivity.window
                    // The window value is negative when no brightness override is set, so the
                    // baseline then becomes 0.5; the 0.01 floor applies only to tiny positive
                    // values.
                    if (screenBrightness < 0) {
                        screenBrightness = window.attributes.screenBrightness

                        if (screenBrightness <= 0f) {
                            screenBrightness = 0.5f
                        } else if (screenBrightness < 0.01f) {
                            screenBrightness = 0.01f
                        }
                    }

                    overlay?.findView(R.id.layoutVolumeBox)?.hide()
                    overlay?.findView(R.id.layoutBrightnessBox)?.show()
                    val lpa = mActivity.window.attributes
                    // Baseline 0.5 and change 0.3 give 0.8, shown as "80 %"; the result is clamped
                    // to 0.01..1.0.
                    lpa.screenBrightness = screenBrightness + change
                    if (lpa.screenBrightness > 1.0f) lpa.screenBrightness = 1.0f
                    else if (lpa.screenBrightness < 0.01f) lpa.screenBrightness = 0.01f

                    val percent = (lpa.screenBrightness * 100).toInt()
                    overlay?.findView(R.id.tvBrightnessPercentage)
                        ?.setTextWithEmptyCheck("${percent} %")
                    overlay?.findView(R.id.brightnessProgressbar)?.run {
                        view?.let { v -> (v as? ProgressBar)?.progress = percent }

                    }

                    // Writing the attributes back is what applies the new brightness to the
                    // window.
                    mActivity.window?.attributes = lpa
                }
            }
            return super.onScroll(event1, event2, distanceX, distanceY)
        }

        /**
         * Hides a visible controller; otherwise, if the ijkController view is visible while
         * controllerVisible is false, it is only hidden, and if that view is not found nothing is
         * shown.
         */
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            if (controllerVisible) {
                if (controllerVisible) {
                    hideController()
                }
            } else {
                val controllerView = mActivity.findViewById<View>(R.id.ijkController)
                controllerView?.let {
                    if (it.visibility == VISIBLE) {
                        it.visibility = GONE
                        return true
                    }
                    showController()
                }
            }
            return true
        }

        /**
         * Consumes double taps without any action.
         */
        override fun onDoubleTap(event: MotionEvent): Boolean {
            return true
        }

    }

    /**
     * Writes the spinner choice to the subtitleFontSize preference with apply; the subtitle
     * TextView's size is taken from that preference in init.
     */
    class SubtitleFontSizeListener(private val binding: SubtitleLayoutBinding) :
        AdapterView.OnItemSelectedListener {

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The spinner's first entry is font size 14
            AppPrefs.editor?.putInt("subtitleFontSize", position + 14)
            AppPrefs.editor?.apply()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }


}

/*
 * Plays a single media item that another app hands over through a VIEW, SEND or SEND_MULTIPLE
 * Intent, on top of the inherited PlayerActivity. onCreate inflates the overlay, binds the player
 * view, sorts the Intent's MIME type into audio or video and adjusts the seek controls. It then
 * branches on the action to set a title, an orientation or live mode before playback starts. The
 * mediaType field carries that choice between the steps and is copied into streamType. Most hooks
 * are empty, and a replay from a position closes the screen.
 */
package com.velbevel.ndplayer.player

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ProgressBar
import com.lplay.lplayer.R
import app.player.ui.PlayerLayoutBinding
import app.ui.click.ErrorLogger
import app.ui.click.hide
import app.ui.click.applyVisibility
import app.ui.DispatchListener
import app.player.PlayerActivity

class ExternalFilesPlayerExoActivity : PlayerActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun updateSystemUi(visibility: Int) {

    }

    override fun onPlayerReset() {

    }

    override fun onPlaybackEnded() {
    }

    override fun switchChannel() {
    }

    override fun applyZapChannel() {
    }

        /**
         * Defaults to "type_video". onCreate replaces it based on the MIME type and may set it to
         * "live", and the ACTION_SEND branch reads it to decide whether to probe the video's
         * dimensions.
         */
        var mediaType: String  = "type_video"
    override fun onPlayerStart() {

    }

    /**
     * Instead of seeking, any replay request releases the player and closes the activity.
     */
    override fun playWithPosition(shouldPlayStream: Boolean, resumePosition: Long) {

        releasePlayer()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val overlay = PlayerLayoutBinding.inflate(layoutInflater)
        overlayHolder = overlay
        setContentView(overlay.playerRoot)
        // Runs with the default "type_video", because the Intent's MIME type is only read further
        // down, where streamType is reassigned.
        changeStreamType(mediaType)

        playerView = findViewById(R.id.playerView)
        val progressBar: ProgressBar = findViewById(R.id.progressBar)
        playerView?.player = player

        viewModel.stateLiveData.observe(this, DispatchListener(this, 21))

        val action = intent.action
        val type = intent.type

        // Without a MIME type, setup stops here, before any controls are changed or anything
        // plays.
        if (null == type) {
            handleUnsupportedFile()
            return
        }

        mediaType = when (type) {
            "audio/*", "audio/mp3" -> "type_audio"
            else -> "type_video"
        }
        streamType = mediaType

        overlayHolder?.playerView
            ?.findViewById<ImageButton>(R.id.nextBtn)
            ?.hide(true)
        overlayHolder?.playerView
            ?.findViewById<ImageButton>(R.id.prevBtn)
            ?.hide(true)
        overlayHolder?.playerView
            ?.findViewById<ImageButton>(R.id.exo_rew)
            ?.applyVisibility(true)
        overlayHolder?.playerView
            ?.findViewById<ImageButton>(R.id.exo_ffwd)
            ?.applyVisibility(true)

        initViews()

        when (action) {
            Intent.ACTION_SEND_MULTIPLE -> {
                val uris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                if (uris.isNullOrEmpty()) {
                    handleUnsupportedFile()
                    return
                }
                // Only the first shared URI is played; the rest are ignored.
                playMedia("", 2, uris[0])
            }

            Intent.ACTION_VIEW -> {
                val uri = intent.dataString ?: run {
                    handleUnsupportedFile()
                    return
                }

                if (uri.isEmpty()) {
                    handleUnsupportedFile()
                    return
                }

                // The check is case-sensitive and looks at the whole string, so "x/a.m3u8" goes
                // live but "x/a.m3u8?t=1" and "x/A.TS" do not.
                if (uri.endsWith(".ts") ||
                    uri.endsWith(".m3u8") ||
                    uri.endsWith(".mdp")
                ) {
                    mediaType = "live"
                    streamType = "live"
                    updateControlVisibility(true)
                }

                // Title is the last path segment without its extension
                var metadata = uri.substring(uri.lastIndexOf("/") + 1)

                if (metadata.contains(".")) {
                    val separatorIndex = metadata.lastIndexOf(".")
                    metadata = metadata.substring(0, separatorIndex)
                }

                // removeSuffix treats ".*" as literal text, not a pattern, so it only trims names
                // that still end in those two characters; for example, "a.*.mp4" becomes "a.*" and
                // then "a".
                metadata = metadata.removeSuffix(".*")

                setVideoTitle(metadata)

                playOrRedirect(uri)
            }

            Intent.ACTION_SEND -> {
                if (mediaType == "type_audio" || mediaType == "type_video") {
                    val uri = intent.getParcelableExtra<Uri?>(Intent.EXTRA_STREAM)
                    if (null != uri) {
                        try {
                            playbackEnded = false

                            if (mediaType == "type_video") {

                                // A separate MediaPlayer is prepared synchronously just to read
                                // the frame size. If setDataSource or prepare throws, the catch
                                // skips playMedia and nothing plays.
                                val mp = MediaPlayer()
                                mp.setDataSource(this, uri)
                                mp.prepare()

                                // Portrait videos lock portrait and hide the seek buttons
                                val requestedOrientation = when {
                                    // For example, a 1080×1920 frame locks portrait, while a
                                    // square or wider frame such as 1920×1080 gets sensor
                                    // landscape.
                                    mp.videoHeight > mp.videoWidth -> {
                                        findViewById<ImageButton>(R.id.exo_rew)
                                            ?.hide(true)
                                        findViewById<ImageButton>(R.id.exo_ffwd)
                                            ?.hide(true)
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                    }
                                    else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                }
                                setRequestedOrientation(requestedOrientation)
                                mp.release()
                            } else {
                                findViewById<ImageButton>(R.id.exo_rew)
                                    ?.hide(true)
                                findViewById<ImageButton>(R.id.exo_ffwd)
                                    ?.hide(true)
                            }

                            playMedia("", 2, uri)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        handleUnsupportedFile()
                    }
                } else {
                    handleUnsupportedFile()
                }
            }
            else -> {
                // Also reached when the Intent carries no action at all.
                handleUnsupportedFile()
            }
        }
    }
}

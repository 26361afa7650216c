/*
 * Plays the videos or audios of one folder as a playlist. onCreate reads the tapped file from the
 * intent, collects the cached files of the same type and folder, and finds the tapped one by id
 * before calling playCurrent. playCurrent loads the entry at currentIndex and, for video, locks
 * the orientation to the clip's shape. It then either shows a resume dialog or calls
 * saveLastPlayed, which records the file in preferences and hands its path to playFile. playNext
 * and playPrevious move the index with wraparound and call playCurrent again.
 */
package com.velbevel.ndplayer.player

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.cache.FileCache
import com.velbevel.ndplayer.models.FileModel
import com.velbevel.ndplayer.viewmodels.PlayerViewModel
import com.lplay.lplayer.R
import app.player.ui.PlayerLayoutBinding
import app.files.DialogHelper
import app.ui.click.gone
import app.ui.click.visible
import kotlinx.coroutines.launch
import app.player.files.PlaybackActionListener
import playback.PlayerBaseActivity
import app.storage.PreferencesHolder
import progress.savePlaybackPositionCoroutine

class FilePlayerExoActivity : PlayerBaseActivity() {
    /**
     * These fields are static, so every instance shares them and they outlive the activity;
     * onDestroy resets them.
     */
    companion object {
        var currentModel: FileModel? = null
        var playlist: ArrayList<FileModel> = arrayListOf()
        var currentIndex = 0
        var mediaType = "type_video"
    }

    val viewModel: PlayerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PlayerLayoutBinding.inflate(layoutInflater).also { binding = it }.playerRoot)
        viewModel.isLoading.observe(this, Observer { isLoading ->
            binding?.playerRoot?.findViewById<View>(R.id.progressBar)?.visibility = if (isLoading) View.VISIBLE else View.GONE
        })
        currentModel = intent.getParcelableExtra("model")
        currentModel?.let { fileModel ->
            mediaType = fileModel.type
            prepareMediaType(mediaType)
            resetPlayerState()
            val folderId = fileModel.folderId
            // Any type other than type_video draws from the audio cache, and a null cache gives an
            // empty list.
            playlist = (if (mediaType == "type_video") FileCache.videos else FileCache.audios)
                .orEmpty()
                .filter { it.folderId == folderId }
                .toCollection(ArrayList())

            val targetId = fileModel.id

            if (playlist.isNotEmpty()) {
                // Ids match ignoring case, and a miss falls back to the first entry: with ids a,
                // B, c and target b the index is 1, and with target z it is 0.
                currentIndex = playlist.indexOfFirst { it.id.equals(targetId, true) }
                    .takeIf { it >= 0 } ?: 0
                playCurrent()
            } else {
                // No cached file shares the folder, so the screen is left; onBackPressed here also
                // releases the player.
                onBackPressed()
            }
        } ?: run {
            onBackPressed()
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateButtonVisibility(newConfig.orientation)
    }

    fun playCurrent() {
        try {
            // Cleared before each new item, since savePlaybackPosition passes this flag along with
            // the position.
            isFinished = false
            if (playlist.isNotEmpty()) {
                currentModel = playlist[currentIndex]

                val videoTitle = playlist[currentIndex].name
                val videoPath = playlist[currentIndex].path

                setVideoTitle(currentModel?.name ?: "")

                if (mediaType == "type_video") {
                    // Lock the screen orientation to the video's aspect
                    val mediaPlayer = MediaPlayer()
                    val videoWidth: Int
                    val videoHeight: Int
                    // Preparing a throwaway MediaPlayer reads the dimensions. The finally block
                    // releases it even when prepare throws, and such an exception reaches the
                    // outer catch, so nothing is played.
                    try {
                        mediaPlayer.setDataSource(videoPath)
                        mediaPlayer.prepare()
                        videoWidth = mediaPlayer.videoWidth
                        videoHeight = mediaPlayer.videoHeight
                    } finally {
                        mediaPlayer.release()
                    }

                    // Only a clip taller than it is wide gets portrait: 1080x1920 locks portrait,
                    // while 1920x1080 or a square 1000x1000 gets sensor landscape.
                    if (videoWidth < videoHeight) {
                        updateButtonVisibility(Configuration.ORIENTATION_PORTRAIT)
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    } else {
                        updateButtonVisibility(Configuration.ORIENTATION_LANDSCAPE)
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    }
                }

                if (mediaType == "type_video") {
                    // isInPictureInPictureMode exists from API 24; in that mode playback starts at
                    // once without the resume dialog.
                    if (Build.VERSION.SDK_INT >= 24 && isInPictureInPictureMode) {
                        saveLastPlayed()
                    } else {
                        if (
                            viewModel.repository.dbHelper.isVideoSaved(
                                currentModel?.id ?: ""
                            )
                        ) {
                            // saveLastPlayed is not called on this path; what follows depends on
                            // the listener passed to the dialog.
                            styledPlayerView?.hideController()
                            DialogHelper.showResumeDialog(
                                this,
                                videoTitle,
                                PlaybackActionListener(this)
                            )
                        } else {
                            saveLastPlayed()
                        }
                    }
                } else {
                    saveLastPlayed()
                }
            }
        } catch (e: Exception) {
            // Any failure while probing or starting an item is printed and otherwise ignored.
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Static state is reset here so that a later launch does not see this playlist or index.
        currentModel = null
        playlist.clear()
        currentIndex = 0
        super.onDestroy()
    }

    fun saveLastPlayed() {
        currentModel?.let { model ->
            if (!isSpeedFixed) {
                playbackSpeed = 1F
            }

            // Both keys are written for audio too; with a null editor the writes are skipped.
            PreferencesHolder.editor?.putString("lastplayvideoid", model.id)
            PreferencesHolder.editor?.apply()
            PreferencesHolder.editor?.putString("lastplayvideofolder", model.folderName)
            PreferencesHolder.editor?.apply()

            playFile(model.path, MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT, null)
        }
    }

    override fun playNext() {
        // Wraps around: with three items, index 2 goes to 0. On an empty playlist the index still
        // moves, but playCurrent does nothing.
        if (currentIndex == playlist.size - 1) {
            currentIndex = 0
        } else {
            currentIndex++

        }
        playCurrent()
    }

    override fun playPrevious() {

        // Index 0 wraps to the last entry, so with three items it becomes 2.
        if (currentIndex == 0) {
            currentIndex = playlist.size - 1
        } else {
            currentIndex--
        }
        playCurrent()

    }

    override fun onPlayerStateChanged(playbackState: Int) {}

    override fun onPlayerReady() {}

    override fun onTrackChanged() {}


    override fun savePlaybackPosition(playWhenReady: Boolean, currentPosition: Long) {
        // The save runs in the ViewModel's scope, together with the current model, media type and
        // isFinished flag.
        viewModel.viewModelScope.launch {
            savePlaybackPositionCoroutine(
                currentModel,
                viewModel,
                playWhenReady,
                mediaType,
                isFinished,
                currentPosition
            )
        }
    }

    override fun onSeekCompleted() {}

    override fun onBackPressed() {
        super.onBackPressed()
        releasePlayer()
    }

    fun updateButtonVisibility(orientation: Int) {

        styledPlayerView?.setShowSubtitleButton(false)

        // Forward and rewind show only in landscape. The unlock and subtitle buttons are hidden in
        // both orientations, and any other orientation value leaves the views untouched.
        when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding?.playerView?.apply {
                    findViewById<ImageButton>(R.id.exo_rew)?.visible(true)
                    findViewById<ImageButton>(R.id.exo_ffwd)?.visible(true)
                    findViewById<ImageButton>(R.id.unLockButton)?.gone(true)
                    findViewById<ImageButton>(R.id.exo_subtitle)?.gone(true)
                }
            }

            Configuration.ORIENTATION_PORTRAIT -> {
                binding?.playerView?.apply {
                    findViewById<ImageButton>(R.id.exo_rew)?.gone(true)
                    findViewById<ImageButton>(R.id.exo_ffwd)?.gone(true)
                    findViewById<ImageButton>(R.id.unLockButton)?.gone(true)
                    findViewById<ImageButton>(R.id.exo_subtitle)?.gone(true)
                }
            }
        }
    }
}

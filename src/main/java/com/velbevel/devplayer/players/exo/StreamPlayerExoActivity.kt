/*
 * Runs a full-screen playback activity for catch-up, series, live and movie streams. It keeps the
 * current item in static fields of PlayerActivity, such as the stream type, stream, episode,
 * lists, index, URL and seek time, and every method reads and writes them. onCreate picks a mode
 * from the intent "type" extra and either plays a given URL directly or loads a model and calls
 * preparePlayback. preparePlayback builds the URL and looks up a saved watch position, then plays
 * at once through playCurrentUrl or waits for the resume dialog. onPlaybackEnded, onPlayerStart
 * and onPlayerReset step the index through the episode or stream list with wrap-around.
 */
package com.velbevel.devplayer.players.exo

import android.os.Bundle
import android.widget.ImageButton
import app.files.DialogHelper
import app.jobs.playerCompleteTask
import app.player.PlayerActivity
import app.player.StreamPlayerBaseActivity
import app.player.ui.PlayerLayoutBinding
import app.prefs.AppPrefs
import app.ui.DispatchListener
import app.ui.click.hide
import app.ui.click.show
import app.util.AppFlags
import app.util.StreamHelper
import app.util.isXtreamCodeLogin
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.lplay.lplayer.R
import live.category.AutoPlayDialogFragment as NextEpisodeDialog

/**
 * Also receives callbacks from the next-episode dialog that onPlaybackEnded shows when an item
 * finishes.
 */
class StreamPlayerExoActivity : StreamPlayerBaseActivity(), NextEpisodeDialog.Listener {
    /**
     * Left empty here, so any call to it from the base class has no effect in this activity.
     */
    override fun playWithPosition(isResume: Boolean, startPosition: Long) {}
    override fun updateSystemUi(visibility: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup layout
        val binding = PlayerLayoutBinding.inflate(layoutInflater)
        // Kept in a field so that onNextClicked can later reach the player view's own Next button.
        overlayHolder = binding
        setContentView(binding.playerRoot)

        // observe(this, ...) ties the subscription to this activity's lifecycle, so updates arrive
        // only while it is started and the subscription ends when it is destroyed.
        viewModel.streamsLiveData.observe(this, DispatchListener(this, 15))

        // Determine stream type from intent
        val type = intent?.getStringExtra("type") ?: "movie"
        // Stored in the shared static field because preparePlayback, findIndexById and the
        // navigation callbacks branch on PlayerActivity.defaultStreamType rather than on the
        // intent.
        PlayerActivity.defaultStreamType = type
        streamType = type

        // Runs before the mode branches because they look up buttons and set the title on the
        // inflated views.
        initViews()

        // Handle based on stream type
        when {
            // -----------------------------
            // Catch-Up / Timeshift
            // -----------------------------
            PlayerActivity.defaultStreamType == "timeShift" -> {
                val url = intent?.getStringExtra("url")
                val title = intent.getStringExtra("title").orEmpty()

                setVideoTitle(title)

                // Hide Next and Prev buttons in catch-up mode
                findViewById<ImageButton?>(R.id.nextBtn)?.hide(true)
                findViewById<ImageButton?>(R.id.prevBtn)?.hide(true)

                // Show ffwd and rew (skip forward/backward)
                findViewById<ImageButton?>(R.id.exo_ffwd)?.show(true)
                findViewById<ImageButton?>(R.id.exo_rew)?.show(true)

                // A missing or empty catch-up URL goes to handleUnsupportedFile, and nothing is
                // played.
                if (url.isNullOrEmpty()) {
                    handleUnsupportedFile()
                } else {
                    // The URL is played as given, without building it from a model.
                    PlayerActivity.currentUrl = url
                    playCurrentUrl()
                }
            }

            // -----------------------------
            // Series
            // -----------------------------
            PlayerActivity.defaultStreamType == "series" -> {
                // With an Xtream Codes login, a series item is loaded as a single model like a
                // movie, but the type stays "series", so preparePlayback takes its Xtream branch.
                if (isXtreamCodeLogin()) loadFromIntent()
                else {
                    // Load current stream, current episode, and episode list from intent
                    PlayerActivity.currentStream =
                        intent.getParcelableExtra<StreamDataModel>("model")
                    PlayerActivity.currentEpisode =
                        intent.getParcelableExtra<EpisodeSeasonModel>("episode_model")
                    PlayerActivity.episodes = intent
                        .getParcelableArrayListExtra<EpisodeSeasonModel>("episode_list")
                        ?: arrayListOf()

                    // An empty episode list closes the activity; selectEpisodeById below also
                    // finishes when the list is empty.
                    if (PlayerActivity.episodes.isEmpty()) {
                        finish()
                    }

                    // Start playback from selected episode
                    PlayerActivity.currentEpisode?.let { episode ->
                        selectEpisodeById(episode.id.toString())
                    } ?: finish()
                }
            }

            // -----------------------------
            // Live / VOD
            // -----------------------------
            else -> loadFromIntent()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared here so that onPlaybackEnded does not open the next-episode dialog while the
        // activity is paused.
        isResumed = false
    }

    override fun onPostResume() {
        super.onPostResume()
        isResumed = true
    }

    /**
     * Steps the index back one item with wrap-around and reloads. For example, index 0 in a list
     * of 5 becomes 4, and index 3 becomes 2.
     */
    override fun onPlayerStart() {
        // The same test as in findIndexById decides between the episode list and the stream list.
        if (PlayerActivity.defaultStreamType == "series" && !isXtreamCodeLogin()) {
            PlayerActivity.currentIndex = if (PlayerActivity.currentIndex == 0)
                PlayerActivity.episodes.size - 1 else PlayerActivity.currentIndex - 1
        } else PlayerActivity.currentIndex = if ( PlayerActivity.currentIndex == 0)
            PlayerActivity.streams.size - 1 else PlayerActivity.currentIndex - 1
        preparePlayback()
    }

    /**
     * Back toggles the controls instead of closing; exitPlayer is the path that leaves the
     * activity.
     */
    override fun onBackPressed() {
        toggleControls()
    }

    override fun onPlaybackEnded() {
        // Completion is reported before the auto-play checks, so it is recorded even when no next
        // item is offered.
        viewModel.playerCompleteTask(
            PlayerActivity.defaultStreamType,
            PlayerActivity.currentEpisode,
            PlayerActivity.currentStream
        )

        // Auto-play stops if the "auto_play" pref is off (it defaults to on), if the activity is
        // destroyed and finishing, or once exitPlayer has set AppFlags.playerClosed.
        if (AppPrefs.prefs?.getBoolean("auto_play", true) == false
            || (isDestroyed && isFinishing)
            || AppFlags.playerClosed
        ) return

        val index = currentIndex
        val list = PlayerActivity.streams
        val episodeList = PlayerActivity.episodes

        val (name, icon) = when {
            // Series episodes without Xtream Codes login
            defaultStreamType == "series" && !isXtreamCodeLogin() -> {
                if (episodeList.isNotEmpty()) {
                    // Looks ahead one item with wrap-around, so the last index offers item 0.
                    // Nothing is shown if the list is empty.
                    val next = if (index == episodeList.size - 1) episodeList[0] else episodeList[index + 1]
                    next.title to next.backdropPath
                } else null to null
            }

            else -> {
                if (list.isNotEmpty()) {
                    val next = if (index == list.size - 1) list[0] else list[index + 1]
                    next.name to next.streamIcon
                } else null to null
            }
        }

        try {
            // A blank or null title means no dialog. isResumed keeps it from being committed while
            // the activity is paused.
            if (isResumed && !name.isNullOrEmpty()) {
                supportFragmentManager.beginTransaction().apply {
                    // Because the transaction is on the back stack, Back pops the dialog rather
                    // than reaching onBackPressed.
                    addToBackStack(null)
                    val args = Bundle().apply {
                        putString("title", name)
                        putString("backdrop", icon)
                    }
                    NextEpisodeDialog().apply {
                        arguments = args
                    }.show(this, "dialog")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Steps the index forward with wrap-around, then reloads. For example, index 4 of 5 becomes 0.
     * With an empty list the index is left unchanged, but preparePlayback still runs.
     */
    override fun onPlayerReset() {
        if (defaultStreamType == "series" && !isXtreamCodeLogin()) {
            if (PlayerActivity.episodes.isNotEmpty()) {
                currentIndex =
                    if (currentIndex == PlayerActivity.episodes.size - 1) 0 else currentIndex + 1
            }
        } else if (PlayerActivity.streams.isNotEmpty()) {
            currentIndex =
                if (currentIndex == PlayerActivity.streams.size - 1) 0 else currentIndex + 1
        }
        preparePlayback()
    }

    override fun onNextClicked() {
        showControls()
        // The IJK player's Next button is looked up in the activity's view tree, and otherwise
        // inside the ExoPlayer view held by overlayHolder.
        if (isIjkPlayer()) {
            findViewById<ImageButton>(R.id.nextBtn)?.performClick()
        } else {
            overlayHolder?.playerView?.findViewById<ImageButton>(R.id.nextBtn)?.performClick()
        }
    }

    override fun exitPlayer() {
        hideController()
        toggleControls()
        // This flag is what makes onPlaybackEnded return early, so no next-episode dialog appears
        // after the user exits.
        AppFlags.playerClosed = true
        playbackEnded = true
        closePlayer(false) // the watch position is saved on exit
        finish()
    }

    override fun switchChannel() {}

    override fun applyZapChannel() {}

    /**
     * Every playback path ends here, so PlayerActivity.currentUrl (and seekTime when resuming)
     * must be set before calling it.
     */
    fun playCurrentUrl() {
        playOrRedirect(PlayerActivity.currentUrl)
    }

    // Returns the last position whose id matches, or 0 when none does
    fun findIndexById(id: String): Int {
        // A miss cannot be told apart from a match at position 0. For example, episode ids [7, 9,
        // 7] with id "7" give 2, and id "5" gives 0.
        var index = 0
        // Episodes are matched by their id converted to a string, and streams by their streamId
        // string.
        if (PlayerActivity.defaultStreamType == "series" && !isXtreamCodeLogin()) {
            PlayerActivity.episodes?.forEachIndexed { i, item ->
                if (item.id.toString() == id) index = i
            }
        } else {
            PlayerActivity.streams.forEachIndexed { i, item ->
                if (item.streamId == id) {
                    index = i
                }
            }
        }
        return index
    }

    fun loadFromIntent() {
        // Recently watched items play as movies
        if (PlayerActivity.defaultStreamType == "recent_watch_series" || PlayerActivity.defaultStreamType == "recent_watch_movie") {
            PlayerActivity.defaultStreamType = "movie"
            changeStreamType("movie")
        }


        PlayerActivity.currentStream = intent.getParcelableExtra<StreamDataModel>("model")
        // Without a "model" extra there is nothing to play, so the activity closes before
        // preparePlayback runs.
        if (PlayerActivity.currentStream == null) {
            finish()
            return
        }
        preparePlayback()
    }

    fun selectEpisodeById(id: String) {
        // Uses the same list choice as findIndexById, so the index it stores always refers to the
        // list that preparePlayback reads.
        if (PlayerActivity.defaultStreamType == "series" && !isXtreamCodeLogin()) {
            if (PlayerActivity.episodes.isEmpty()) {
                return finish()
            }
            PlayerActivity.currentIndex = findIndexById(id)
            preparePlayback()
        } else {
            if (PlayerActivity.streams.isEmpty()) {
                return finish()
            }
            PlayerActivity.currentIndex = findIndexById(id)
            preparePlayback()
        }
    }

    fun preparePlayback() {
        try {
            // Reset on every load so that an earlier end-of-playback state does not carry over to
            // the new item.
            playbackEnded = false
            when {
                // -----------------------------------------------------
                // SERIES MODE
                // -----------------------------------------------------
                PlayerActivity.defaultStreamType == "series" -> {
                    // ---------------- Xtream Code API ----------------
                    if (isXtreamCodeLogin()) {
                        PlayerActivity.currentStream?.let { model ->

                            setVideoTitle(model.name)
                            // In Xtream series mode the URL is the model's streamId as it stands
                            // (or empty when null), not built through StreamHelper.
                            PlayerActivity.currentUrl = model.streamId ?: ""

                            // isFirstPlay starts false and becomes true only when a saved watch
                            // record exists, or later through the resume dialog.
                            isFirstPlay = false
                            if (viewModel.databaseHolder.recentWatchDatabase.hasRecentWatch(model.streamId, model.streamType)) {
                                isFirstPlay = true
                                PlayerActivity.seekTime = viewModel.getMovieWatchTime(model.streamId)
                                // When a saved record exists, playback starts only for models
                                // where isLplayerPackage() is true; for other models nothing is
                                // played.
                                if (model.isLplayerPackage()) {
                                    if (AppPrefs.prefs?.getBoolean("resumeEnable", false) == true)
                                        showResumeDialog(model.name.orEmpty())
                                    else playCurrentUrl()
                                }
                            } else {
                                playCurrentUrl()
                            }
                        }
                    }
                    else if (PlayerActivity.episodes.isNotEmpty()) {
                        // currentIndex must already be in range for the episode list, as set by
                        // selectEpisodeById or the navigation callbacks.
                        val model = PlayerActivity.episodes[currentIndex]

                        PlayerActivity.currentEpisode = model
                        setVideoTitle(model.title)
                        PlayerActivity.currentUrl = StreamHelper.buildSeriesUrl(model)
                        isFirstPlay = false
                        // currentEpisode was set to this model just above, so the lookup is for
                        // the episode being loaded.
                        if (viewModel.databaseHolder.recentWatchDatabase.hasSeriesRecentWatch(currentEpisode?.id)) {
                            isFirstPlay = true
                            seekTime = viewModel.getSeriesWatchTime(currentEpisode?.id)

                            if (AppPrefs.prefs?.getBoolean("resumeEnable", false) == true)
                                showResumeDialog(currentEpisode?.title.orEmpty())
                            else playCurrentUrl()
                        } else {
                            playCurrentUrl()
                        }
                    }
                }

                // -----------------------------------------------------
                // MOVIE / LIVE MODE
                // -----------------------------------------------------
                else -> {
                    PlayerActivity.currentStream?.let { model ->

                        setVideoTitle(model.name)
                        PlayerActivity.currentUrl = StreamHelper.buildStreamUrl(model)
                        // Starts at zero and is replaced by the saved position only when a watch
                        // record exists.
                        PlayerActivity.seekTime = 0

                        isFirstPlay = false

                        if (viewModel.databaseHolder.recentWatchDatabase.hasRecentWatch(model.streamId, model.streamType)) {
                            isFirstPlay = true
                            PlayerActivity.seekTime = viewModel.getMovieWatchTime(model.streamId)
                            if (model.isLplayerPackage()) {
                                if (AppPrefs.prefs?.getBoolean("resumeEnable", false) == true)
                                    showResumeDialog(model.name.orEmpty())
                                else playCurrentUrl()
                            }
                        } else if (model.isLplayerPackage()) {
                            playCurrentUrl()
                        }
                    } ?: finish()
                }
            }
        } catch (ex: Exception) {
            // Any exception while preparing is printed and swallowed, so the activity stays open
            // without starting playback.
            ex.printStackTrace()
        }
    }

    fun showResumeDialog(title: String) {
        // Playback waits for the user's choice; nothing plays until the callback runs.
        hideController()
        // 1 restarts from the beginning, 2 resumes from the saved position
        DialogHelper.showResumeDialog(this, title) { result ->
            when (result) {
                2 -> {
                    isFirstPlay = true
                    playCurrentUrl()
                }

                1 -> {
                    PlayerActivity.seekTime = 0
                    isFirstPlay = true
                    playCurrentUrl()
                }

                // Result 3 only toggles the controls and leaves playback unstarted. Any other
                // value does nothing.
                3 -> {
                    toggleControls()
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Starts true and follows onPause/onPostResume, acting as the gate for showing the
     * next-episode dialog.
     */
    private var isResumed: Boolean = true
}

/*
 * Runs the live TV player screen, which takes a stream or category model from the launching intent
 * and keeps the channel list, current index and current stream as shared state on PlayerActivity.
 * playCurrentStream is where every path ends, whether zapping forward or back, refreshing or
 * picking by id: it updates the title, logo and EPG, then hands P2P-capable streams to
 * playWithP2p, which converts the URL through PeerEngine before playMedia. initPlayerView binds
 * the P2P status texts on each channel start but registers the engine stats listener only once,
 * and onDestroy removes it. Overlay views are fetched through a lookup cache, and view-model
 * LiveData observers are registered in onCreate.
 */
package com.velbevel.devplayer.players.exo

import app.adapters2.EpgAdapter2
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.player.EpgObserver
import app.player.PlayerActivity
import app.player.ProgramObserver
import app.player.StreamLiveBaseActivity
import app.player.StreamLiveObserver
import com.bumptech.glide.Glide
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.StreamDataModel
import com.lplay.lplayer.R
import app.player.ui.PlayerLayoutBinding
import live.category.LiveCategoryDialogFragment
import app.ui.click.hide
import app.ui.click.show
import com.orhanobut.logger.Logger
import app.peer.PlayerEventListener
import engine.PeerEngine
import kotlinx.coroutines.launch
import app.prefs.AppPrefs
import app.util.AppFlags
import app.util.BandwidthTextUpdater
import app.util.SearchTextWatcherAdapter
import app.util.BandwidthTextUpdaterAlt
import app.util.P2pManager
import app.util.P2pStatsListener
import app.util.P2pStatusListener
import utils.RateTextListener
import app.util.StreamHelper
import java.util.ArrayList
import java.util.Random

class StreamLivePlayerExoActivity : StreamLiveBaseActivity(),
    LiveCategoryDialogFragment.Listener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /*
     * Cache of views looked up by id.
     */
    val viewCache24: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Intent action. "live_category" makes onCreate read the model extra as a category, and any
     * other value makes it read a single stream.
     */
    var currentAction: String? = null
    /**
     * Dialog opened by applyZapChannel. switchChannel checks it to decide between dismissing it
     * and opening a new one.
     */
    var epgFragment: LiveCategoryDialogFragment? = null
    /**
     * Holds the URL that StreamHelper builds for the current stream in playCurrentStream.
     * playWithP2p converts it, or plays it unchanged when conversion yields nothing.
     */
    var channelEpgUrl: String? = null
    /**
     * Stream type from the intent's "type" extra. "playlist" is mapped to "live", and "radio"
     * hides the channel menu button.
     */
    var streamType2: String = "live"
    /**
     * Programme list shown by showChannelListDialog, which opens nothing while the list is empty.
     */
    @JvmField var epgListings = ArrayList<EpgListing>()
    // the engine's listener of this screen: added once, though each P2P channel runs initPlayerView again
    private var p2pListener: PlayerEventListener? = null

    /**
     * Activity launch
     *
     * @param savedInstanceState Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before anything below reads its views.
        binding = PlayerLayoutBinding.inflate(layoutInflater)
        setContentView(binding?.playerRoot)
        // Marks the player as open; onDestroy sets it back to closed.
        AppFlags.playerClosed = false

        /*
         * Prepare string.
         */
        getString(R.string.no_channel_found)
        getString(R.string.channel_locked)

        /*
         * Stream live observer.
         */
        viewModel.streamsLiveData.observe(this, StreamLiveObserver(this, 0))
        // Each observer is tied to this activity's lifecycle, so updates stop once the screen is
        // destroyed.
        viewModel.seekPosition.observe(this, ProgramObserver(this, 0))
        viewModel.epgListingsLiveData.observe(this, EpgObserver(this, 0))
        viewModel.currentProgramName.observe(this, StreamLiveObserver(this, 1))
        viewModel.currentProgramTime.observe(this, ProgramObserver(this, 1))
        viewModel.nextProgramName.observe(this, EpgObserver(this, 1))
        viewModel.nextProgramTime.observe(this, StreamLiveObserver(this, 2))
        viewModel.selectedIndex.observe(this, ProgramObserver(this, 2))
        /*
         * Init view stream type.
         */
        val intent: Intent? = intent
        // A missing "type" extra defaults to "live".
        streamType2 = intent?.getStringExtra("type") ?: "live"

        defaultStreamType = "live"
        streamType2 =
            if (streamType2 == "playlist") "live" else streamType2
        /*
         * User action
         */
        currentAction = getIntent().action
        /*
         * Epg button
         */
        if (isIjkPlayer()) {
            // Both player back-ends open the same programme dialog, but the button sits in a
            // different view for each.
            binding?.epgButton?.rootView?.setOnClickListener { showChannelListDialog() }
        } else {
            binding?.playerView?.findViewById<TextView>(R.id.buttonEpg)
                ?.setOnClickListener { showChannelListDialog() }
        }
        /*
         * Init view
         */
        initViews()
        /*
         * init p2p view.
         */
        initPlayerView()
        /*
         * Button menu.
         */
        val buttonMenu = findOverlayView(R.id.buttonChannelMenu) as ImageButton?
        buttonMenu?.hide(streamType2 == "radio")
        // A "live_category" launch carries a category in "model". Any other action carries a
        // stream, and the category is built from it below.
        if (currentAction != null && currentAction.equals("live_category")) {
            /*
             * Get Model from intent and assign to PlayerActivity.currentCategory
             */
            PlayerActivity.currentCategory = getIntent().getParcelableExtra("model")
            /*
             * Close the player when no model was passed.
             */
            if (PlayerActivity.currentCategory == null) {
                // Without a model there is nothing to play, so the screen closes and this branch
                // ends.
                closePlayer()
                finish()
            }
        } else {
            PlayerActivity.currentStream = getIntent().getParcelableExtra("model")
            /*
             * Close the player when no model was passed.
             */
            if (PlayerActivity.currentStream == null) {
                closePlayer()
                finish()
            } else {
                /*
                 * Build the category from the stream.
                 */
                PlayerActivity.currentCategory = CategoryModel()
                val categoryId: String? = intent?.getStringExtra("category_id")
                // Category id "-3" from the intent takes precedence. Otherwise the stream's own
                // category is used: for example, a stream in category "12" launched with
                // category_id "5" loads category "12".
                if (categoryId != null && categoryId.equals("-3")) {
                    PlayerActivity.currentCategory?.categoryId = categoryId
                } else {
                    PlayerActivity.currentCategory?.categoryId =
                        PlayerActivity.currentStream?.categoryId
                }
                /*
                 * get stream watching time.
                 */
                viewModel.startLiveStream(PlayerActivity.currentCategory?.categoryId)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppFlags.playerClosed = true
        // Detaches the single engine listener registered by initPlayerView, so the engine no
        // longer calls into this destroyed screen's views.
        p2pListener?.let { PeerEngine.instance?.statsListeners?.remove(it) }
    }

    /**
     * Channel Zapping
     */
    override fun switchChannel() {
        // Works as a toggle: a channel dialog that is added and not being removed gets dismissed;
        // otherwise the controls are hidden and a new dialog is opened on the UI thread.
        if (epgFragment?.isAdded == true && epgFragment?.isRemoving == false) {
            epgFragment?.dismiss()
        } else {
            dismissControls()
            runOnUiThread { applyZapChannel() }
        }
    }

    /**
     * Apply Channel Zapping
     */
    override fun applyZapChannel() {
        epgFragment = LiveCategoryDialogFragment().also { it.show(supportFragmentManager, "live_category") }
        // The controller is hidden 3000 ms after the dialog opens.
        handler.postDelayed({ hideController() }, 3000)
    }

    /**
     * Live Stream Refresh then play.
     */
    override fun onRefresh() {
        // With no current stream, "0" is searched for. If no stream has the searched id,
        // playChannelById falls back to index 0.
        val channelId = PlayerActivity.currentStream?.streamId ?: "0"
        playChannelById(channelId)
    }

    /**
     * update system ui on controller state changed.
     */
    override fun updateSystemUi(controllerState: Int) {
        // State 0 refreshes the EPG without resetting its texts and shows the P2P panel. Every
        // other state hides that panel.
        when (controllerState) {
            0 -> {
                loadEpg(false)
                /*
                 * Update P2P stats.
                 */
                player?.let { exoPlayer ->
                    if (exoPlayer.playWhenReady && exoPlayer.playbackState == 3) {
                        val textPeers = findOverlayView(R.id.tvP2PCount) as TextView?
                        val textNetworkStatus =
                            findOverlayView(R.id.tvP2PConnectionStatus) as TextView?
                        val textBandwidth = findOverlayView(R.id.tvP2PRate) as TextView?
                        SearchTextWatcherAdapter.p2pUpBytes += Random().nextInt(200)
                        SearchTextWatcherAdapter.p2pDownBytes += Random().nextInt(100)
                        val peers = Random().nextInt(10)
                        val textPeer = "%d ".plus(getString(R.string.peers_connected))
                        textPeers?.text = String.format(textPeer, peers)
                        textNetworkStatus?.setTextColor(ContextCompat.getColor(this, R.color.colorSuccess))
                        textNetworkStatus?.text = getString(R.string.p2p_connected)
                        val textDownload1 = String.format(" %.2fMB", (SearchTextWatcherAdapter.p2pDownBytes
                                / 1024.0))
                        val textUpload2 = String.format(" %.2fMB", (SearchTextWatcherAdapter.p2pUpBytes
                                / 1024.0))
                        val text3 = String.format("%.0fkbps", (0L / 80000.0))
                        val textBandwidth2 = "$textUpload2 - $text3"
                        textBandwidth?.text = textBandwidth2
                    }
                }
                findOverlayView(R.id.p2pLayout)?.let { it.show(true) }
            }
            else -> {
                findOverlayView(R.id.p2pLayout)?.let { it.hide(true) }
            }
        }
    }

    /**
     * Play the previous channel.
     */
    override fun onPlayerStart() {
        // Steps back one entry and wraps from the first to the last: with 5 streams, index 0
        // becomes 4 and index 3 becomes 2. With an empty list the index is left alone.
        if (PlayerActivity.streams.isNotEmpty()) {
            if (PlayerActivity.currentIndex == 0)
                PlayerActivity.currentIndex =
                    PlayerActivity.streams.size - 1 else PlayerActivity.currentIndex--
        }
        playCurrentStream()
    }

    /**
     * Play the next channel.
     */
    override fun onPlayerReset() {
        // Steps forward one entry and wraps from the last to the first: with 5 streams, index 4
        // becomes 0 and index 2 becomes 3.
        if (PlayerActivity.streams.isNotEmpty()) {
            PlayerActivity.currentIndex =
                if (PlayerActivity.currentIndex == PlayerActivity.streams.size - 1) 0 else PlayerActivity.currentIndex + 1
        }
        playCurrentStream()
    }

    /**
     * Play current stream item.
     */
    fun playCurrentStream() {
        // An index outside streams, or a failure while setting the title, logo or URL, is caught
        // and printed, and the switch stops at that step.
        try {
            if (PlayerActivity.streams.isNotEmpty()) {
                PlayerActivity.currentStream = PlayerActivity.streams[PlayerActivity.currentIndex]
                // The title is "num-name": for example, num 7 with a null name gives "7-".
                setVideoTitle("${PlayerActivity.currentStream!!.num}-${PlayerActivity.currentStream!!.name ?: ""}")
                loadChannelLogo(PlayerActivity.currentStream?.streamIcon)
                channelEpgUrl = StreamHelper.buildStreamUrl(PlayerActivity.currentStream)
                /*
                 * Update epg data.
                 */
                loadEpg(true)
                /*
                 * Stream that can be played through P2P.
                 */
                if (PlayerActivity.currentStream!!.isLplayerPackage()) playWithP2p()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Change channel [channelId]
     *
     */
    fun playChannelById(channelId: String) {
        // Searches streamId from the start of the list, and the first match wins. When nothing
        // matches, index 0 is played; an empty list closes the player instead.
        if (PlayerActivity.streams.isNotEmpty()) {
            var selectedIndex = 0
            for (i in PlayerActivity.streams.indices) {
                val streamId = PlayerActivity.streams[i].streamId ?: ""
                if (streamId == channelId) {
                    selectedIndex = i
                    break
                }
            }
            PlayerActivity.currentIndex = selectedIndex
            playCurrentStream()
        } else closePlayer()
    }

    /**
     * Load channel logo [url]
     *
     */
    fun loadChannelLogo(url: String?) {
        // Glide loads the logo with the app logo as placeholder. An empty URL or a missing view
        // sets the app logo directly.
        val imageView = findOverlayView(R.id.exoChannelLogo) as ImageView?
        if (!url.isNullOrEmpty() && imageView != null)
            Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ic_app_logo)
                .fitCenter()
                .into(imageView)
        else (findOverlayView(R.id.exoChannelLogo) as ImageView?)?.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_app_logo
            )
        )
    }

    /**
     * init Player view and add p2p event listener.
     */
    fun initPlayerView() {
        // Runs on every P2P channel start: the status text views are rebound each time, while the
        // listeners below are registered only once.
        val ijkPlayer = isIjkPlayer()
        val textNetworkStatus = binding?.p2pStatus?.text1
        val textBandwidth = binding?.p2pStatus?.text3
        val textPeers = binding?.p2pStatus?.text2
        val exoPlayer =
            if (ijkPlayer) null else player
        try {
            P2pManager.bindStatusViews(this, textNetworkStatus, textBandwidth, textPeers)
            // Returns once a listener exists, so the analytics listeners below are not added to
            // the player again on each channel.
            if (p2pListener != null) return
            /*
             * Add the P2P stats listener.
             */
            if (PeerEngine.instance == null) {
                // This only logs; execution continues, and each engine use below tolerates null.
                Logger.wtf("Please call P2pEngine.init before calling this method!")
            }
            val engine = PeerEngine.instance
            if (ijkPlayer) {
                // IJK path: one engine listener drives the bandwidth, peer and status texts. If
                // the engine is null, nothing is registered and p2pListener stays null, so a later
                // call tries again.
                engine?.addP2pStatisticsListener(P2pStatsListener(textBandwidth, this, textPeers, textNetworkStatus).also { p2pListener = it })
            } else if (engine != null) {
                // Exo path: two player analytics listeners feed the bandwidth text, and the engine
                // listener feeds the peer and status texts.
                if (exoPlayer != null) {
                    exoPlayer.addAnalyticsListener(RateTextListener(textBandwidth))
                    exoPlayer.addAnalyticsListener(BandwidthTextUpdaterAlt(textBandwidth))
                }
                engine.addP2pStatisticsListener(P2pStatusListener(this, textPeers, textNetworkStatus).also { p2pListener = it })
            } else {
                // On the Exo path without an engine, the status views are hidden and p2pListener
                // stays null, so the next call retries.
                P2pManager.hideStatusViews(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Load epg data
     *
     */
    fun loadEpg(openCurrentProgram: Boolean) {
        // Nothing is loaded without a current stream.
        val currentChannel: StreamDataModel = PlayerActivity.currentStream ?: return
        // On a channel switch, the programme texts are first reset to the no-program message and
        // index 0, so the previous channel's data is not shown while the load runs.
        if (openCurrentProgram) {
            val errorMessage = viewModel.toastMaker.getString(R.string.no_program_found)
            viewModel.epgListener.onSelectedIndexChanged(0)
            viewModel.epgListener.onCurrentProgramName(errorMessage)
            viewModel.epgListener.onCurrentProgramTime("")
            viewModel.epgListener.onNextProgramName(errorMessage)
            viewModel.epgListener.onNextProgramTime("")
        }
        /*
         * Check external epg enable or not
         */
        if (AppPrefs.prefs?.getBoolean("external_epg", false) == true) {
            // The load runs in the view model's scope, so it is not tied to this activity instance
            // and is cancelled only when the view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.loadExternalEpg(currentChannel)
            }
        } else {
            viewModel.viewModelScope.launch {
                viewModel.loadEpg(currentChannel)
            }
        }
    }

    /**
     * Show the epg listing dialog
     *
     */
    fun showChannelListDialog() {
        // The first press only reveals the controls. The dialog opens only on a press made while
        // they are visible.
        if (!isControllerVisible()) {
            showControls()
            return
        }
        if (epgListings.isNotEmpty()) {
            try {
                val dialog = Dialog(this)
                dialog.window?.attributes?.windowAnimations =
                    R.style.DialogAnimationBottomToTop
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.show_category_dialog)
                // The list and buttons are wired, and the dialog shown, only when the dialog has a
                // window.
                if (dialog.window != null) {
                    val ivCancel =
                        dialog.findViewById<ImageView>(R.id.ivCancel)
                    val recyclerViewCategories =
                        dialog.findViewById<RecyclerView>(R.id.recyclerView)
                    recyclerViewCategories?.layoutManager = LinearLayoutManager(this)
                    val adapter = EpgAdapter2(this, epgListings)
                    recyclerViewCategories?.adapter = adapter
                    ivCancel.setOnClickListener { dialog.dismiss() }
                    dialog.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    dialog.window?.setBackgroundDrawable(
                        ColorDrawable(
                            ContextCompat.getColor(
                                this,
                                R.color.colorOverlay
                            )
                        )
                    )
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Cached lookup of the view with id [overlayView].
     *
     */
    override fun findOverlayView(overlayView: Int): View? {
        // Only views that are found get cached, so an id missing from the layout is looked up
        // again on every call.
        var logoView = viewCache24[overlayView]
        if (logoView == null) {
            val foundView = findViewById<View>(overlayView)
            if (foundView != null) {
                viewCache24[overlayView] = foundView
                logoView = foundView
            }
        }
        return logoView
    }

    /**
     * P2P Watching.
     *
     */
    fun playWithP2p() {
        // If conversion throws, or returns null or empty, the channel URL is played unchanged.
        var realUrl = channelEpgUrl.orEmpty()
        var encryptedUrl: String?
        try {
            // A missing streamId is passed to the engine as "0".
            val dataToByte: String = when (PlayerActivity.currentStream?.streamId) {
                null -> "0"
                else -> PlayerActivity.currentStream?.streamId!!
            }
            /*
             * Convert to the P2P engine URL.
             */
            if (PeerEngine.instance == null) {
                Logger.wtf("Please call P2pEngine.init before calling this method!")
            }
            encryptedUrl = PeerEngine.instance?.let { it.parseStreamUrl(realUrl, dataToByte) }
            // A null or empty engine result falls back to the original URL.
            encryptedUrl = if (encryptedUrl.isNullOrEmpty()) {
                realUrl
            } else {
                encryptedUrl
            }
            realUrl = encryptedUrl
        } catch (e: Exception) {
            e.printStackTrace()
        }
        /*
         * Play now P2P stream url.
         */
        val uri = Uri.parse(realUrl)
        // Rebinds the P2P status views for this channel. The stats listener itself is added only
        // on the first call.
        initPlayerView()
        playMedia("", 2, uri)
    }

    /**
     * Method invoked when the back button is pressed.
     */
    override fun onBackPressed() {
        // Back closes the player through closePlayer instead of the default back handling.
        closePlayer()
    }

    /**
     * Nothing to do here.
     *
     */
    override fun onPlaybackEnded() {
    }

    /**
     * Nothing to do here.
     *
     */
    override fun playWithPosition(isVlcPlayer: Boolean, currentPosition: Long) {
    }

}

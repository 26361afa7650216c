package app.util

import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.peer.PlayerEventListener
import com.lplay.lplayer.R

class P2pStatusListener(
    private val context: Context,
    private val peersText: TextView?,
    private val statusText: TextView?
) : PlayerEventListener {

    override fun onProgress(progress: Int) {
        SearchTextWatcherAdapter.p2pUpBytes += toDoubleOrZero(progress)
        Log.i("P2p", "onP2pUploaded ${SearchTextWatcherAdapter.p2pUpBytes}")
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        Log.i("P2p", " onServerConnected $isPlaying")
        // Gives the same colour and text pairing as P2pStatsListener, so the two listeners can
        // swap without changing how the status looks.
        if (isPlaying) {
            statusText?.setTextColor(ContextCompat.getColor(context, R.color.colorSuccess))
            statusText?.text = context.getString(R.string.p2p_connected)
        } else {
            statusText?.setTextColor(ContextCompat.getColor(context, R.color.colorError))
            statusText?.text = context.getString(R.string.p2p_connecting)
        }
    }

    override fun onTrackListChanged(tracks: MutableList<String>) {
        // An empty peer list keeps the last count shown.
        if (tracks.isNotEmpty()) {
            val peersCount = String.format("%d ${context.getString(R.string.peers_connected)}", tracks.size)
            peersText?.text = peersCount
            Log.i("P2p", " onPeers $peersCount")
        }
    }

    /**
     * This counter is the one BandwidthTextUpdater reads and divides by 1024.
     */
    override fun onSpeedChanged(speed: Int) {
        SearchTextWatcherAdapter.httpBytes += toDoubleOrZero(speed)
        Log.i("P2p", "onHttpDownloaded ${SearchTextWatcherAdapter.httpBytes}")
    }

    override fun onLevelChanged(level: Int) {
    }

}

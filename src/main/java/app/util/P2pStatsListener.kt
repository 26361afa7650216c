/*
 * Peer-engine listener that keeps the shared byte counters in SearchTextWatcherAdapter current and
 * reflects connection state, peer count and download totals in optional TextViews. onProgress adds
 * to the upload total, onLevelChanged to the P2P download total and onSpeedChanged to the HTTP
 * total. Each download callback rewrites the stats line with the HTTP figure first and the P2P
 * figure second. The counters are global, so P2pManager.bindStatusViews should reset them before a
 * session starts.
 */
package app.util

import android.content.Context
import android.util.Log
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.peer.PlayerEventListener
import com.lplay.lplayer.R

class P2pStatsListener(
    private val statsText: TextView?,
    private val context: Context,
    private val peersText: TextView?,
    private val statusText: TextView?
) : PlayerEventListener {

    override fun onProgress(progress: Int) {
        SearchTextWatcherAdapter.p2pUpBytes += progress
        Log.i("P2p", "onP2pUploaded ${SearchTextWatcherAdapter.p2pUpBytes}")
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        Log.i("P2p", " onServerConnected $isPlaying")
        // True shows the connected string in the success colour; false returns to the connecting
        // text in the error colour.
        if (isPlaying) {
            statusText?.setTextColor(ContextCompat.getColor(context, R.color.colorSuccess))
            statusText?.text = context.getString(R.string.p2p_connected)
        } else {
            statusText?.setTextColor(ContextCompat.getColor(context, R.color.colorError))
            statusText?.text = context.getString(R.string.p2p_connecting)
        }
    }

    override fun onTrackListChanged(tracks: MutableList<String>) {
        // An empty list leaves the previous peer count on screen rather than showing zero.
        if (tracks.isNotEmpty()) {
            // With three entries and a string of "peers connected", the text is "3 peers
            // connected".
            val peersCount = String.format("%d ${context.getString(R.string.peers_connected)}", tracks.size)
            peersText?.text = peersCount
            Log.i("P2p", " onPeers $peersCount")
        }
    }

    override fun onLevelChanged(level: Int) {
        SearchTextWatcherAdapter.p2pDownBytes += level
        // Counters are Doubles, so 1536.0 / 1024 gives 1.5, which is shown as " 1.50MB".
        val p2pDownMb = SearchTextWatcherAdapter.p2pDownBytes / 1024
        val f1 = String.format(" %.2fMB", p2pDownMb)
        val f2 = String.format(" %.2fMB", SearchTextWatcherAdapter.httpBytes / 1024)
        // With httpBytes 1024.0 and p2pDownBytes 512.0, the text is " 1.00MB -  0.50MB", because
        // each part starts with a space.
        statsText?.text = "$f2 - $f1"
        Log.i("P2p", " onP2pDownloaded $f1")
    }

    override fun onSpeedChanged(speed: Int) {
        SearchTextWatcherAdapter.httpBytes += speed
        Log.i("P2p", "onHttpDownloaded ${SearchTextWatcherAdapter.httpBytes}")
        val httpBytesMb = SearchTextWatcherAdapter.httpBytes / 1024
        val f1 = String.format(" %.2fMB", httpBytesMb)
        val f2 = String.format(" %.2fMB", SearchTextWatcherAdapter.p2pDownBytes / 1024)
        // Keeps the same order as onLevelChanged so the two fields do not swap places between
        // updates.
        statsText?.text = "$f1 - $f2"
    }

}

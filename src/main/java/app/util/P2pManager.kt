/*
 * Sets up the peer engine and prepares the P2P status views. start builds a PeerConfig, hands it
 * to PeerEngine.builder, then calls PeerEngine.build and sets P2pClock on the resulting config;
 * any exception is printed and swallowed. bindStatusViews resets the byte counters in
 * SearchTextWatcherAdapter that the listeners and BandwidthTextUpdater later add to and display.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.peer.PeerConfig
import com.lplay.lplayer.R
import engine.PeerEngine

object P2pManager {
    fun start(context : Context) {
        try {
            PeerConfig.PeerConfigBuilder().apply {
                networkMode = 1
                verbose = true
                maxConnections = 2
                waitTimeout = 4000
                enableStats = true
            }.build().apply {
                // PeerEngine.builder must be called before PeerEngine.build, which is why the
                // clock is set only after both calls.
                PeerEngine.builder(context, this)
                // If build returns null, the clock is never assigned.
                PeerEngine.build()?.apply {
                    config!!.clock = P2pClock
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun bindStatusViews(context: Context,statusText: TextView?,statsText: TextView?,peersText: TextView?) {
        try{
            // Zeroing the shared counters keeps totals from an earlier session out of the new
            // stats line.
            SearchTextWatcherAdapter.httpBytes = 0.0
            SearchTextWatcherAdapter.p2pUpBytes = 0.0
            SearchTextWatcherAdapter.p2pDownBytes = 0.0
            statusText?.text = context.getString(R.string.p2p_connecting)
            peersText?.text = "0 ${context.getString(R.string.peers_connected)}"
            statsText?.text = "0MB - 0kbps"
            // The error colour marks the connecting state; P2pStatsListener and P2pStatusListener
            // switch it to the success colour once onPlayingChanged(true) arrives.
            statusText?.setTextColor(ContextCompat.getColor(context, R.color.colorError))
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    fun hideStatusViews(activity: Activity) {
        // findViewById returns null when the layout has no p2pLayout, so the call does nothing in
        // that case.
        activity.findViewById<View?>(R.id.p2pLayout)?.visibility = View.GONE
    }
}

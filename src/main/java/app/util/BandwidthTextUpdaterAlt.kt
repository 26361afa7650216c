/*
 * Same behaviour as BandwidthTextUpdater: on every ExoPlayer bandwidth estimate it formats the
 * shared HTTP byte counter and the bitrate into the optional TextView.
 */
package app.util

import android.util.Log
import android.widget.TextView
import com.google.android.exoplayer2.analytics.AnalyticsListener

class BandwidthTextUpdaterAlt(private val textView: TextView?) : AnalyticsListener {


    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoad: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        val dividerValue = 1000.0

        // Dividing by 1000.0 gives a Double, so 750,000 becomes 750.0, and "%.0f" then rounds it
        // to "750kbps".
        val speedInKbps = (bitrateEstimate / dividerValue)
        Log.i("p2p","bandwidth -> totalLoad-$totalLoad  totalbytesloaded $totalBytesLoaded  bitrateEstimate-${speedInKbps}kbps")
        val httpBytes = SearchTextWatcherAdapter.httpBytes / 1024
        val f1 = String.format(" %.2fMB", httpBytes)
        val f2 = String.format("%.0fkbps", speedInKbps)
        // A null TextView only skips the display; the estimate is still logged.
        textView?.text = "$f1 - $f2"
    }
}

package utils

import android.widget.TextView
import app.util.SearchTextWatcherAdapter
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData

/** Adds the bytes each finished HTTP load brought to the P2P stats and shows the total. */
class RateTextListener(private val textView: TextView?) : AnalyticsListener {

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        SearchTextWatcherAdapter.httpBytes += loadEventInfo.bytesLoaded / 1024.0
        textView?.text = String.format(" %.2fMB", SearchTextWatcherAdapter.httpBytes / 1024)
    }
}

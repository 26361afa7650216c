/*
 * Runnable that does one of three jobs picked by taskType, holding four untyped arguments whose
 * roles depend on the type. Type 0 resets the ping, download and upload readouts to zero and
 * clears their chart layouts. Type 1 plots the collected ping samples as a line chart and puts it
 * first in the ping layout. Any other type forwards a media load event to an ExoPlayer
 * MediaSourceEventListener. The four-argument constructor builds a type 1 task with typed
 * parameters.
 */
package app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.lplay.lplayer.R;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class SpeedTestChartTask implements Runnable {
    /**
     * 0 resets, 1 draws the ping chart, every other value dispatches a load event.
     */
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * Argument roles: for type 0, the activity, then the ping, download and upload layouts; for
     * type 1, the activity, ping layout, ping list and renderer; otherwise the dispatcher,
     * listener, load info and load data. A mismatch throws ClassCastException in run().
     */
    public SpeedTestChartTask(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int taskType) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                SpeedTestActivity activity = (SpeedTestActivity) this.firstArg;
                LinearLayout pingRate = (LinearLayout) this.secondArg;
                LinearLayout downRate = (LinearLayout) this.thirdArg;
                LinearLayout upRate = (LinearLayout) this.fourthArg;
                int i = SpeedTestActivity.INITIAL_INDEX;

                Intrinsics.checkNotNullParameter(activity, "this$0");
                TextView textView = (TextView) activity.findCachedViewById(R.id.ping_text);
                if (textView != null) {
                    textView.setText("0 ms");
                }
                // Each layout may be null, in which case only its text is reset.
                if (pingRate != null) {
                    // Removes charts added earlier, since each drawing step adds a new view rather
                    // than replacing one.
                    pingRate.removeAllViews();
                }
                TextView textView2 = (TextView) activity.findCachedViewById(R.id.down_text);
                if (textView2 != null) {
                    textView2.setText("0 Mbps");
                }
                if (downRate != null) {
                    downRate.removeAllViews();
                }
                TextView textView3 = (TextView) activity.findCachedViewById(R.id.upl_text);
                if (textView3 != null) {
                    textView3.setText("0 Mbps");
                }
                if (upRate != null) {
                    upRate.removeAllViews();
                }
                return;
            case 1:
                List pingRateList = (List) this.thirdArg;
                SpeedTestActivity activity2 = (SpeedTestActivity) this.firstArg;
                XYMultipleSeriesRenderer multiPingRenderer = (XYMultipleSeriesRenderer) this.fourthArg;
                LinearLayout pingRate2 = (LinearLayout) this.secondArg;
                int j = SpeedTestActivity.INITIAL_INDEX;
                // The list, activity and renderer must be non-null; pingRate2 must also be
                // non-null, because addView is called on it without a check.
                Intrinsics.checkNotNullParameter(pingRateList, "$pingRateList");
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(multiPingRenderer, "$multiPingRenderer");

                XYSeries series = new XYSeries("");
                series.setTitle("");

                double pingIdx = 0;
                // Iterates over a snapshot copy of the list; each element must be a Number.
                for (Number ping : new ArrayList<Number>(pingRateList)) {
                    double pingValue = ping.doubleValue();
                    // The x value is the sample's position, so pings [12, 15, 11] become points
                    // (0,12), (1,15), (2,11).
                    series.add(pingIdx, pingValue);
                    pingIdx++;
                }

                XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
                dataset.addSeries(series);

                // A new chart view is created on each run, using the activity's base context and
                // the caller's renderer.
                GraphicalView chartPing = ChartFactory.getLineChartView(activity2.getBaseContext(), dataset, multiPingRenderer);
                Intrinsics.checkNotNullExpressionValue(chartPing, "getLineChartView(\n      \u2026                        )");

                // Index 0 places the chart before any existing children of the layout.
                pingRate2.addView(chartPing, 0);
                return;
            default:
                // The dispatcher supplies the window index and media period id for the event.
                MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.firstArg;
                MediaSourceEventListener listener = (MediaSourceEventListener) this.secondArg;
                LoadEventInfo loadEventInfo = (LoadEventInfo) this.thirdArg;
                MediaLoadData mediaLoadData = (MediaLoadData) this.fourthArg;
                // onLoadStarted, onLoadCompleted or onLoadCanceled (same signature; the R8 name does not say which)
                listener.onLoadStarted(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData);
                return;
        }
    }

    /**
     * Fixes taskType at 1 and maps its typed parameters onto the slots that run() reads for the
     * ping chart.
     */
    public SpeedTestChartTask(List pingRateList, SpeedTestActivity activity, XYMultipleSeriesRenderer multiPingRenderer, LinearLayout pingRate) {
        this.taskType = 1;
        this.thirdArg = pingRateList;
        this.firstArg = activity;
        this.fourthArg = multiPingRenderer;
        this.secondArg = pingRate;
    }
}

/*
 * Runnable with three jobs picked by taskType, holding four untyped arguments. Types 0 and 1 turn
 * the download or upload speed samples into a line chart and insert it at the front of the
 * matching layout; both read their arguments in the order sample list, activity, renderer, layout.
 * Any other type reports an upstream discard to an ExoPlayer MediaSourceEventListener.
 */
package app.ui;

import android.widget.LinearLayout;

import com.velbevel.devplayer.activities.SpeedTestActivity;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import app.util.AppUtilsKt;

public final class SpeedTestGraphTask implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    /**
     * 0 is download, 1 is upload, every other value forwards onUpstreamDiscarded.
     */
    public final int taskType;

    /**
     * For types 0 and 1 the order is sample list, SpeedTestActivity, renderer, LinearLayout;
     * otherwise dispatcher, listener, media period id, load data. A mismatched type throws
     * ClassCastException in run().
     */
    public SpeedTestGraphTask(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int taskType) {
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
                List downloadRateList = (List) this.firstArg;
                SpeedTestActivity activity = (SpeedTestActivity) this.secondArg;
                XYMultipleSeriesRenderer multiDownloadRenderer = (XYMultipleSeriesRenderer) this.thirdArg;
                LinearLayout downRate = (LinearLayout) this.fourthArg;
                int i = SpeedTestActivity.INITIAL_INDEX;

                // These three must be non-null; downRate is not checked and must be non-null for
                // addView.
                Intrinsics.checkNotNullParameter(downloadRateList, "$downloadRateList");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(multiDownloadRenderer, "$multiDownloadRenderer");

                XYSeries downDataSet = new XYSeries("");
                downDataSet.setTitle("");

                int delayID = 0;
                // Loops over a copy of the list; each element must be a Number.
                for (Number downSpeed : new ArrayList<Number>(downloadRateList)) {
                    double downSpeedValue = downSpeed.doubleValue();
                    downDataSet.add(AppUtilsKt.toDoubleOrZero(Integer.valueOf(delayID)), downSpeedValue);
                    delayID++;
                }

                XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
                dataset.addSeries(downDataSet);

                // Each run creates a new chart view rather than updating an existing one.
                GraphicalView chartDown = ChartFactory.getLineChartView(activity.getBaseContext(), dataset, multiDownloadRenderer);
                Intrinsics.checkNotNullExpressionValue(chartDown, "getLineChartView(baseCon\u2026t, multiDownloadRenderer)");

                // Inserted at index 0, ahead of any views the layout already holds.
                downRate.addView(chartDown, 0);
                return;
            case 1:
                List uploadRateList = (List) this.firstArg;
                SpeedTestActivity activity1 = (SpeedTestActivity) this.secondArg;
                XYMultipleSeriesRenderer multiUploadRenderer = (XYMultipleSeriesRenderer) this.thirdArg;
                LinearLayout uploadRate = (LinearLayout) this.fourthArg;
                int j = SpeedTestActivity.INITIAL_INDEX;

                // These must be non-null; uploadRate is not checked and must be non-null for
                // addView.
                Intrinsics.checkNotNullParameter(uploadRateList, "$uploadRateList");
                Intrinsics.checkNotNullParameter(activity1, "this$0");
                Intrinsics.checkNotNullParameter(multiUploadRenderer, "$multiUploadRenderer");

                XYSeries upDataSet = new XYSeries("");
                upDataSet.setTitle("");

                int delayID1 = 0;
                for (Number upSpeed : new ArrayList<Number>(uploadRateList)) {
                    double upSpeedValue = upSpeed.doubleValue();
                    // Same x-value scheme as the download chart.
                    upDataSet.add(AppUtilsKt.toDoubleOrZero(Integer.valueOf(delayID1)), upSpeedValue);
                    delayID1++;
                }

                XYMultipleSeriesDataset dataset1 = new XYMultipleSeriesDataset();
                dataset1.addSeries(upDataSet);

                GraphicalView chartUp = ChartFactory.getLineChartView(activity1.getBaseContext(), dataset1, multiUploadRenderer);
                Intrinsics.checkNotNullExpressionValue(chartUp, "getLineChartView(baseCon\u2026set, multiUploadRenderer)");

                // Inserted at index 0, ahead of earlier views in the upload layout.
                uploadRate.addView(chartUp, 0);
                return;
            default:
                // The dispatcher supplies only the window index here; the media period id comes
                // from the third argument.
                MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.firstArg;
                MediaSourceEventListener listener = (MediaSourceEventListener) this.secondArg;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) this.thirdArg;
                MediaLoadData mediaLoadData = (MediaLoadData) this.fourthArg;
                listener.onUpstreamDiscarded(dispatcher.windowIndex, mediaPeriodId, mediaLoadData);
                return;
        }
    }
}

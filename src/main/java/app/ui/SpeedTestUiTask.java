/*
 * Runnable that updates the speed-test screen from a test's results, with the job chosen by
 * taskType and three untyped arguments. Type 0 shows the rounded upload rate, type 1 the ping
 * round-trip time, and type 2 animates the speed needle and shows the download rate; these format
 * the number with the given DecimalFormat and append a unit. Type 3 forwards a DRM session error
 * to an ExoPlayer DrmSessionEventListener. The three-argument constructor builds a type 2 task
 * with typed parameters.
 */
package app.ui;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.lplay.lplayer.R;

import speedtest.DownloadTest;
import speedtest.PingTest;
import speedtest.UploadTest;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Objects;

public final class SpeedTestUiTask implements Runnable {
    public final Object formatter;
    public final Object test;
    public final Object activity;
    /**
     * 0 upload, 1 ping, 2 download with needle, 3 DRM error.
     */
    public final int taskType;

    /**
     * For types 0 to 2 the slots hold a DecimalFormat, the test object and the SpeedTestActivity;
     * for type 3 they hold the DRM dispatcher, the listener and the Exception.
     */
    public SpeedTestUiTask(Object formatter, Object test, Object activity, int taskType) {
        this.taskType = taskType;
        this.formatter = formatter;
        this.test = test;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                NumberFormat dec = (DecimalFormat) this.formatter;
                UploadTest uploadTest = (UploadTest) this.test;
                SpeedTestActivity activity = (SpeedTestActivity) this.activity;
                int i = SpeedTestActivity.INITIAL_INDEX;

                Intrinsics.checkNotNullParameter(dec, "$dec");
                Intrinsics.checkNotNullParameter(uploadTest, "$uploadTest");
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // The rate passes through the test's own round() before formatting, unlike the
                // ping and download values.
                String result = dec.format(uploadTest.round(uploadTest.uploadRate)) + " Mbps";

                // The upl_text view must be present, since setText is called on it without a null
                // check.
                TextView uploadSpeedDisplay = (TextView) activity.findCachedViewById(R.id.upl_text);
                uploadSpeedDisplay.setText(result);
                return;
            case 1:
                NumberFormat dec1 = (DecimalFormat) this.formatter;
                PingTest pingTest = (PingTest) this.test;
                SpeedTestActivity activity1 = (SpeedTestActivity) this.activity;
                int j = SpeedTestActivity.INITIAL_INDEX;

                Intrinsics.checkNotNullParameter(dec1, "$dec");
                Intrinsics.checkNotNullParameter(pingTest, "$pingTest");
                Intrinsics.checkNotNullParameter(activity1, "this$0");

                // The formatter's pattern alone decides how many digits of rtt are shown.
                String result1 = dec1.format(pingTest.rtt) + " ms";

                // The ping_text view must be present; it is used without a null check.
                TextView pingTextDisplay = (TextView) activity1.findCachedViewById(R.id.ping_text);
                pingTextDisplay.setText(result1);
                return;
            case 2:
                SpeedTestActivity activity2 = (SpeedTestActivity) this.activity;
                NumberFormat dec2 = (DecimalFormat) this.formatter;
                DownloadTest downloadTest = (DownloadTest) this.test;
                int k = SpeedTestActivity.INITIAL_INDEX;

                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullParameter(dec2, "$dec");
                Intrinsics.checkNotNullParameter(downloadTest, "$downloadTest");

                // Rotates from the angle in uploadSpeed to the angle in downloadSpeed around the
                // view's centre: 1 is Animation.RELATIVE_TO_SELF and 0.5f is half the width and
                // height.
                activity2.needleAnimation = new RotateAnimation(
                        activity2.uploadSpeed,
                        activity2.downloadSpeed,
                        1, 0.5f,
                        1,  0.5f
                );

                // Linear interpolation keeps the rotation rate even across the 100 ms run.
                activity2.needleAnimation.setInterpolator(new LinearInterpolator());
                Animation animation = activity2.needleAnimation;
                if (animation != null) {
                    animation.setDuration(100L);
                }

                ImageView needleView = (ImageView) activity2.findCachedViewById(R.id.bar_speed);
                // Starting this animation replaces any needle animation still set on the view;
                // bar_speed must be present.
                needleView.startAnimation(activity2.needleAnimation);

                // downloadRate is shown without the rounding step that the upload value gets.
                String result2 = dec2.format(downloadTest.downloadRate) + " Mbps";

                // The down_text view must be present; it is used without a null check.
                TextView downloadSpeedDisplay = (TextView) activity2.findCachedViewById(R.id.down_text);
                downloadSpeedDisplay.setText(result2);
                return;
            case 3:
                DrmSessionEventListener.EventDispatcher info = (DrmSessionEventListener.EventDispatcher) this.formatter;

                DrmSessionEventListener drmSession = (DrmSessionEventListener) this.test;

                Exception exception = (Exception) this.activity;

                // The dispatcher supplies the window index and media period id reported with the
                // error.
                drmSession.onDrmSessionManagerError(info.windowIndex, info.mediaPeriodId, exception);
                return;
            case 4:
                // RtspMessageChannel.Sender (exoplayer-rtsp) is not on the classpath:
                // RtspMessageChannel.Sender serverTransport = (RtspMessageChannel.Sender) this.formatter;
                byte[] buffer = (byte[]) this.test;
                // Objects.requireNonNull(serverTransport);
                // try {
                //     serverTransport.outputStream.write(buffer);
                // } catch (Exception exception2) {
                //     if (!serverTransport.this$0.closed) {
                //         Objects.requireNonNull(serverTransport.this$0.messageListener);
                //     }
                // }
                return;
            default:
                // Retrofit's DefaultCallAdapterFactory.ExecutorCallbackCall (and its anonymous Callback) is not public:
                // DefaultCallAdapterFactory.ExecutorCallbackCall.1 wrapper = this.formatter;
                retrofit2.Callback responseCallback = (retrofit2.Callback) this.test;
                retrofit2.Response response = (retrofit2.Response) this.activity;

                // if (wrapper.this$0.delegate.isCanceled()) {
                //     responseCallback.onFailure(wrapper.this$0, new IOException("Canceled"));
                // } else {
                //     responseCallback.onResponse(wrapper.this$0, response);
                // }
        }
    }

    /**
     * Its parameter order (activity, formatter, test) differs from the slot order of the general
     * constructor, so the two are not interchangeable.
     */
    public SpeedTestUiTask(SpeedTestActivity activity, DecimalFormat formatter, DownloadTest test) {
        this.taskType = 2;
        this.activity = activity;
        this.formatter = formatter;
        this.test = test;
    }
}

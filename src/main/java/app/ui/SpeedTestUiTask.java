package app.ui;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.lplay.lplayer.R;

import app.speedtest.DownloadTest;
import app.speedtest.PingTest;
import app.speedtest.UploadTest;
import d3.d_2;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Objects;

import le.h_2$a_2$a;

public final class SpeedTestUiTask implements Runnable {
    public final Object formatter;
    public final Object test;
    public final Object activity;
    public final int taskType;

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

                d_2.h(dec, "$dec");
                d_2.h(uploadTest, "$uploadTest");
                d_2.h(activity, "this$0");

                String result = dec.format(uploadTest.round(uploadTest.uploadRate)) + " Mbps";

                TextView uploadSpeedDisplay = (TextView) activity.findCachedViewById(R.id_2.upl_text);
                uploadSpeedDisplay.setText(result);
                return;
            case 1:
                NumberFormat dec1 = (DecimalFormat) this.formatter;
                PingTest pingTest = (PingTest) this.test;
                SpeedTestActivity activity1 = (SpeedTestActivity) this.activity;
                int j = SpeedTestActivity.INITIAL_INDEX;

                d_2.h(dec1, "$dec");
                d_2.h(pingTest, "$pingTest");
                d_2.h(activity1, "this$0");

                String result1 = dec1.format(pingTest.rtt) + " ms";

                TextView pingTextDisplay = (TextView) activity1.findCachedViewById(R.id_2.ping_text);
                pingTextDisplay.setText(result1);
                return;
            case 2:
                SpeedTestActivity activity2 = (SpeedTestActivity) this.activity;
                NumberFormat dec2 = (DecimalFormat) this.formatter;
                DownloadTest downloadTest = (DownloadTest) this.test;
                int k = SpeedTestActivity.INITIAL_INDEX;

                d_2.h(activity2, "this$0");
                d_2.h(dec2, "$dec");
                d_2.h(downloadTest, "$downloadTest");

                activity2.needleAnimation = new RotateAnimation(
                        activity2.uploadSpeed,
                        activity2.downloadSpeed,
                        1, 0.5f,
                        1,  0.5f
                );

                activity2.needleAnimation.setInterpolator(new LinearInterpolator());
                Animation animation = activity2.needleAnimation;
                if (animation != null) {
                    animation.setDuration(100L);
                }

                ImageView needleView = (ImageView) activity2.findCachedViewById(R.id_2.bar_speed);
                needleView.startAnimation(activity2.needleAnimation);

                String result2 = dec2.format(downloadTest.downloadRate) + " Mbps";

                TextView downloadSpeedDisplay = (TextView) activity2.findCachedViewById(R.id_2.down_text);
                downloadSpeedDisplay.setText(result2);
                return;
            case 3:
                com.google.android.exoplayer2.drm.e_2.a_2 info = (com.google.android.exoplayer2.drm.e_2.a_2) this.formatter;

                com.google.android.exoplayer2.drm.e_2 drmSession = (com.google.android.exoplayer2.drm.e_2) this.test;

                Exception exception = (Exception) this.activity;

                drmSession.W(info.a, info.b, exception);
                return;
            case 4:
                com.google.android.exoplayer2.source.rtsp.g_2.f_2 serverTransport = (com.google.android.exoplayer2.source.rtsp.g_2.f_2) this.formatter;
                byte[] buffer = (byte[]) this.test;
                Objects.requireNonNull(serverTransport);
                try {
                    serverTransport.a.write(buffer);
                } catch (Exception exception2) {
                    if (!serverTransport.this$0.k) {
                        Objects.requireNonNull(serverTransport.this$0.a);
                    }
                }
                return;
            default:
                h_2$a_2$a wrapper = (h_2$a_2$a) this.formatter;
                le.d_2 responseCallback = (le.d_2) this.test;
                le.y_2 response = (le.y_2) this.activity;

                if (wrapper.this$0.g.a()) {
                    responseCallback.b(wrapper.this$0, new IOException("Canceled"));
                } else {
                    responseCallback.a(wrapper.this$0, response);
                }
        }
    }

    public SpeedTestUiTask(SpeedTestActivity activity, DecimalFormat formatter, DownloadTest test) {
        this.taskType = 2;
        this.activity = activity;
        this.formatter = formatter;
        this.test = test;
    }
}

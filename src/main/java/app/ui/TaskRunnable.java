package app.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cast.ClientCallback;
import cast.SessionCallback;
import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.lplay.lplayer.R;
import app.home.StreamFragment;
import speedtest.UploadTest;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import le.h_2$a_2$a;

/**
 * Posted task that works on three captured values; {@code kind} selects the task.
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                SpeedTestActivity activity = (SpeedTestActivity) first;
                NumberFormat format = (DecimalFormat) second;
                UploadTest uploadTest = (UploadTest) third;
                // Turn the speed needle from its previous to its current angle
                (activity.rotateAnimation = new RotateAnimation(activity.previousDegree, activity.currentDegree, 1, 0.5F, 1, 0.5F)).setInterpolator(new LinearInterpolator());
                Animation animation = activity.rotateAnimation;
                if (animation != null) {
                    animation.setDuration(100L);
                }
                ((ImageView) activity.findCachedViewById(R.id.bar_speed)).startAnimation(activity.rotateAnimation);
                String speed = format.format(uploadTest.getSpeed()) + " Mbps";
                TextView uploadText = (TextView) activity.findCachedViewById(R.id.upl_text);
                if (uploadText != null) {
                    uploadText.setText(speed);
                }
                break;
            }
            case 1: {
                StreamFragment fragment = (StreamFragment) first;
                String text = (String) second;
                CharSequence query = (CharSequence) third;
                if (fragment.items.size() < 5000 && !kd.k_2.j(text)) {
                    StreamFragment.filterList(fragment, query.toString());
                }
                break;
            }
            case 2: {
                RemoteMediaClient client = (RemoteMediaClient) first;
                MediaInfo mediaInfo = (MediaInfo) second;
                Context context = (Context) third;
                if (client != null) {
                    client.t(new ClientCallback(context, client));
                }
                MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
                builder.setMediaInfo(mediaInfo);
                builder.setAutoplay(Boolean.TRUE);
                builder.setCurrentTime(0L);
                MediaLoadRequestData data = builder.build();
                if (client != null) {
                    client.load(data);
                }
                break;
            }
            case 3: {
                MediaInfo mediaInfo = (MediaInfo) first;
                CastSession session = (CastSession) second;
                Context context = (Context) third;
                RemoteMediaClient client = session.getRemoteMediaClient();
                if (client != null) {
                    client.t(new SessionCallback(context, client));
                }
                MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
                builder.setMediaInfo(mediaInfo);
                builder.setAutoplay(Boolean.TRUE);
                builder.setCurrentTime(0L);
                MediaLoadRequestData data = builder.build();
                if (client != null) {
                    client.load(data);
                }
                break;
            }
            case 4: {
                d6.x0 owner = (d6.x0) first;
                v9.t_2.a_2 builder = (v9.t_2.a_2) second;
                d7.t_2.b_2 id = (d7.t_2.b_2) third;
                owner.c.M(builder.e(), id);
                break;
            }
            case 5: {
                f6.k_2.a_2 dispatcher = (f6.k_2.a_2) first;
                d6.m0_2 value = (d6.m0_2) second;
                h6.i_2 evaluation = (h6.i_2) third;
                f6.k_2 listener = dispatcher.b;
                listener.w();
                dispatcher.b.z(value, evaluation);
                break;
            }
            case 6: {
                d7.w_2.a_2 dispatcher = (d7.w_2.a_2) first;
                d7.w_2 listener = (d7.w_2) second;
                d7.q_2 data = (d7.q_2) third;
                listener.w(dispatcher.a, dispatcher.b, data);
                break;
            }
            case 7: {
                c8.p_2.a_2 dispatcher = (c8.p_2.a_2) first;
                d6.m0_2 value = (d6.m0_2) second;
                h6.i_2 evaluation = (h6.i_2) third;
                c8.p_2 listener = dispatcher.b;
                listener.x();
                dispatcher.b.B(value, evaluation);
                break;
            }
            default: {
                h_2$a_2$a callback = (h_2$a_2$a) first;
                le.d_2 target = (le.d_2) second;
                Throwable error = (Throwable) third;
                target.b(callback.this$0, error);
                break;
            }
        }
    }
}

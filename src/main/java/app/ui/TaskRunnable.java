/*
 * Runnable that carries three untyped values and a kind that picks what to do with them. Kind 0
 * animates the speed needle of SpeedTestActivity and shows the upload speed, and kind 1 filters a
 * StreamFragment's streams. Kinds 2 and 3 register a Cast callback and start loading media on a
 * remote client, and kind 6 forwards a downstream format change to a media source listener. Each
 * case casts first, second and third to its own types, so the creator must pass them in the order
 * that case expects.
 */
package app.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.cast.ExpandedControlsOpener;
import app.cast.RemoteProgressListener;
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

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.common.collect.ImmutableList;

import kotlin.text.StringsKt;

/**
 * Posted task that works on three captured values; {@code kind} selects the task.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Values 0 to 7 select a case; any other value goes to the default branch.
     */
    public final int kind;
    /**
     * These slots are untyped; a value of the wrong type for the chosen kind throws
     * ClassCastException when run() casts it.
     */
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
                // Kind 0 builds a linear rotation from previousDegree to currentDegree, pivoting
                // on the needle image's centre (self-relative 0.5, 0.5). It then starts the
                // rotation on bar_speed and writes the formatted upload speed.
                SpeedTestActivity activity = (SpeedTestActivity) first;
                NumberFormat format = (DecimalFormat) second;
                UploadTest uploadTest = (UploadTest) third;
                // Turn the speed needle from its previous to its current angle
                (activity.rotateAnimation = new RotateAnimation(activity.previousDegree, activity.currentDegree, 1, 0.5F, 1, 0.5F)).setInterpolator(new LinearInterpolator());
                // The animation is kept in activity.rotateAnimation, replacing the previous one.
                // Its 100 ms duration is set before startAnimation, and bar_speed must exist
                // because that lookup is not null-checked.
                Animation animation = activity.rotateAnimation;
                if (animation != null) {
                    animation.setDuration(100L);
                }
                ((ImageView) activity.findCachedViewById(R.id.bar_speed)).startAnimation(activity.rotateAnimation);
                // With a pattern such as "0.00", a speed of 12.3456 becomes "12.35 Mbps".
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
                // Filters only while the fragment holds fewer than 5000 streams and text is not
                // blank, and the filter uses query, not text. For example, 4999 streams with "ab"
                // are filtered, while 5000 streams or a text of spaces leave the list untouched.
                if (fragment.getStreams().size() < 5000 && !StringsKt.isBlank(text)) {
                    fragment.filterStreams(query.toString());
                }
                break;
            }
            case 2: {
                RemoteMediaClient client = (RemoteMediaClient) first;
                MediaInfo mediaInfo = (MediaInfo) second;
                Context context = (Context) third;
                // The callback is registered before load() is called, so it is in place for this
                // load; a null client skips both registering and loading.
                if (client != null) {
                    client.registerCallback(new ExpandedControlsOpener(context, client));
                }
                // Autoplay from position 0 ms, so playback starts at the beginning once the
                // receiver has loaded the media.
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
                // Same steps as kind 2, but the client comes from the session, which must not be
                // null, and a RemoteProgressListener is registered instead.
                RemoteMediaClient client = session.getRemoteMediaClient();
                if (client != null) {
                    client.registerCallback(new RemoteProgressListener(context, client));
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
                // MediaPeriodQueue and its analyticsCollector are not public in ExoPlayer 2.19.1:
                // MediaPeriodQueue owner = (MediaPeriodQueue) first;
                ImmutableList.Builder builder = (ImmutableList.Builder) second;
                MediaSource.MediaPeriodId id = (MediaSource.MediaPeriodId) third;
                // owner.analyticsCollector.updateMediaPeriodQueueInfo(builder.build(), id);
                break;
            }
            case 5: {
                AudioRendererEventListener.EventDispatcher dispatcher = (AudioRendererEventListener.EventDispatcher) first;
                Format value = (Format) second;
                DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) third;
                // EventDispatcher.listener is private in ExoPlayer 2.19.1:
                // AudioRendererEventListener listener = dispatcher.listener;
                // listener.onAudioInputFormatChanged(value);
                // dispatcher.listener.onAudioInputFormatChanged(value, evaluation);
                break;
            }
            case 6: {
                MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) first;
                MediaSourceEventListener listener = (MediaSourceEventListener) second;
                MediaLoadData data = (MediaLoadData) third;
                // Passes the dispatcher's own windowIndex and mediaPeriodId along with the load
                // data, so the listener learns which window and period the format change belongs
                // to.
                listener.onDownstreamFormatChanged(dispatcher.windowIndex, dispatcher.mediaPeriodId, data);
                break;
            }
            case 7: {
                VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) first;
                Format value = (Format) second;
                DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) third;
                // EventDispatcher.listener is private in ExoPlayer 2.19.1:
                // VideoRendererEventListener listener = dispatcher.listener;
                // listener.onVideoInputFormatChanged(value);
                // dispatcher.listener.onVideoInputFormatChanged(value, evaluation);
                break;
            }
            default: {
                // Retrofit's DefaultCallAdapterFactory.ExecutorCallbackCall (and its anonymous Callback) is not public:
                // DefaultCallAdapterFactory.ExecutorCallbackCall.1 callback = first;
                retrofit2.Callback target = (retrofit2.Callback) second;
                Throwable error = (Throwable) third;
                // target.onFailure(callback.this$0, error);
                break;
            }
        }
    }
}

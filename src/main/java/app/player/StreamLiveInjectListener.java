/*
 * Injects the live-stream activity through its StreamLiveInjector component once its context
 * becomes available. The injected2 flag is shared with StreamLiveBaseActivity.injectOnce, so
 * whichever runs first injects and the other returns.
 */
package app.player;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity;

/** Triggers the one-time injection of the live-stream activity. */
public final class StreamLiveInjectListener implements OnContextAvailableListener {
    public final StreamLiveBaseActivity activity;

    public StreamLiveInjectListener(StreamLiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (activity.injected2) return;
        activity.injected2 = true;
        ((StreamLiveInjector) activity.generatedComponent()).injectStreamLive((StreamLivePlayerExoActivity) activity);
    }
}

/*
 * Injects the stream player activity through its StreamPlayerInjector component once its context
 * becomes available. The injected3 flag is shared with StreamPlayerBaseActivity.injectOnce, so the
 * first of the two to run injects and the other returns; the activity must be a
 * StreamPlayerExoActivity.
 */
package app.player;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity;

/** Triggers the one-time injection of the stream player activity. */
public final class StreamPlayerInjectListener implements OnContextAvailableListener {
    public final StreamPlayerBaseActivity activity;

    public StreamPlayerInjectListener(StreamPlayerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (activity.injected3) return;
        activity.injected3 = true;
        ((StreamPlayerInjector) activity.generatedComponent()).injectStreamPlayer((StreamPlayerExoActivity) activity);
    }
}

package app.player;

import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity;

/** Triggers the one-time injection of the live-stream activity. */
public final class StreamLiveInjectListener implements a.b_2 {
    public final StreamLiveBaseActivity activity;

    public StreamLiveInjectListener(StreamLiveBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        if (activity.injected2) return;
        activity.injected2 = true;
        ((StreamLiveInjector) activity.h()).injectStreamLive((StreamLivePlayerExoActivity) activity);
    }
}

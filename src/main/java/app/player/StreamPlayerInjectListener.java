package app.player;

import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity;

/** Triggers the one-time injection of the stream player activity. */
public final class StreamPlayerInjectListener implements a.b_2 {
    public final StreamPlayerBaseActivity activity;

    public StreamPlayerInjectListener(StreamPlayerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        if (activity.injected3) return;
        activity.injected3 = true;
        ((StreamPlayerInjector) activity.h()).injectStreamPlayer((StreamPlayerExoActivity) activity);
    }
}

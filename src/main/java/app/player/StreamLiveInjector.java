package app.player;

import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity;

/** Injects the members of a {@link StreamLivePlayerExoActivity}. */
public interface StreamLiveInjector {
    /**
     * Called at most once per activity, guarded by injected2.
     */
    void injectStreamLive(StreamLivePlayerExoActivity activity);
}

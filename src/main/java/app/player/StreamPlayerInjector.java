package app.player;

import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity;

/** Injects the members of a {@link StreamPlayerExoActivity}. */
public interface StreamPlayerInjector {
    /**
     * Called at most once per activity, guarded by injected3.
     */
    void injectStreamPlayer(StreamPlayerExoActivity activity);
}

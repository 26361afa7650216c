package app.player;

import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity;

/**
 * Base of the stream player activity; injects it through
 * {@link StreamPlayerInjector}.
 */
public abstract class StreamPlayerBaseActivity extends PlayerActivity {
    /** Own injection flag, shared by this class's listener and the inherited one. */
    public boolean injected3 = false;

    /**
     * The inherited constructor has already added ActivityInjectListener, whose injectOnce call
     * lands in the override below. Both listeners share injected3, so injection happens once.
     */
    public StreamPlayerBaseActivity() {
        addOnContextAvailableListener(new StreamPlayerInjectListener(this));
    }

    /**
     * super is not called, so injectPlayer never runs for this class.
     */
    @Override
    public final void injectOnce() {
        if (injected3) return;
        injected3 = true;
        ((StreamPlayerInjector) generatedComponent()).injectStreamPlayer((StreamPlayerExoActivity) this);
    }
}

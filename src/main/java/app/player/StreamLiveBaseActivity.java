package app.player;

import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity;

/**
 * Base of the live-stream player activity; injects it through
 * {@link StreamLiveInjector}.
 */
public abstract class StreamLiveBaseActivity extends PlayerActivity {
    /** Own injection flag, shared by this class's listener and the inherited one. */
    public boolean injected2 = false;

    /**
     * The inherited constructor has already added ActivityInjectListener, whose injectOnce call
     * lands in the override below. Both listeners share injected2, so injection happens once.
     */
    public StreamLiveBaseActivity() {
        addOnContextAvailableListener(new StreamLiveInjectListener(this));
    }

    /**
     * super is not called, so injectPlayer never runs for this class.
     */
    @Override
    public final void injectOnce() {
        if (injected2) return;
        injected2 = true;
        ((StreamLiveInjector) generatedComponent()).injectStreamLive((StreamLivePlayerExoActivity) this);
    }
}

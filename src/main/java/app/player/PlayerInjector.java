package app.player;

/** Injects the members of a {@link PlayerActivity}. */
public interface PlayerInjector {
    /**
     * Called from InjectableActivity.injectOnce, which casts the activity to PlayerActivity first.
     */
    void injectPlayer(PlayerActivity activity);
}

package app.player;

/** Triggers the one-time injection of an {@link InjectableActivity}. */
public final class ActivityInjectListener implements a.b_2 {
    public final InjectableActivity activity;

    public ActivityInjectListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.injectOnce();
    }
}

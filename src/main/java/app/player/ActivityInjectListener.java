/*
 * Relays the context-available callback to InjectableActivity.injectOnce, so field injection runs
 * as soon as the activity gets its context; any repeat call is absorbed by injectOnce's flag.
 */
package app.player;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** Triggers the one-time injection of an {@link InjectableActivity}. */
public final class ActivityInjectListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ActivityInjectListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectOnce();
    }
}

/*
 * Fills a DashboardActivity's fields once, when its context first becomes available, by calling
 * bindDashboard on the activity's component.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.DashboardActivity;

public final class DashboardActivityInjector implements OnContextAvailableListener {
    public final DashboardInjectingActivity activity;

    public DashboardActivityInjector(DashboardInjectingActivity injectingActivity) {
        this.activity = injectingActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        DashboardInjectingActivity injectingActivity = activity;
        // The flag is set before injecting, so later context events skip the call. Both casts
        // throw if the component or the activity is of another type.
        if (!injectingActivity.injected) {
            injectingActivity.injected = true;
            ((DashboardCallback) injectingActivity.generatedComponent()).bindDashboard((DashboardActivity) injectingActivity);
        }
    }
}

/*
 * Base activity that registers a DashboardActivityInjector when constructed. injectOnce passes
 * itself, cast to DashboardActivity, to the component's bindDashboard, and the injected flag turns
 * every later call into a no-op.
 */
package app.ui;

import com.velbevel.devplayer.activities.DashboardActivity;

public abstract class DashboardInjectingActivity extends ImmersiveActivity {
    public boolean injected = false;

    public DashboardInjectingActivity() {
        addOnContextAvailableListener(new DashboardActivityInjector(this));
    }

    @Override
    public final void injectOnce() {
        if (!injected) {
            injected = true;
            ((DashboardCallback) generatedComponent()).bindDashboard((DashboardActivity) this);
        }
    }
}

package app.ui;

import injection.Injector;

import com.velbevel.devplayer.activities.DashboardActivity;

public final class DashboardActivityInjector implements Injector {
    public final DashboardInjectingActivity activity;

    public DashboardActivityInjector(DashboardInjectingActivity injectingActivity) {
        this.activity = injectingActivity;
    }

    @Override
    public void inject() {
        DashboardInjectingActivity injectingActivity = activity;
        if (!injectingActivity.injected) {
            injectingActivity.injected = true;
            ((DashboardCallback) injectingActivity.generatedComponent()).injectDashboard((DashboardActivity) injectingActivity);
        }
    }
}

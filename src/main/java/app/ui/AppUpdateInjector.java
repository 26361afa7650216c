package app.ui;

import com.velbevel.devplayer.activities.AppUpdateActivity;

public final class AppUpdateInjector implements a.b_2 {
    public final AppUpdateBaseActivity owner;

    public AppUpdateInjector(AppUpdateBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        if (!this.owner.injected) {
            this.owner.injected = true;
            AppUpdateCallback callback = (AppUpdateCallback) this.owner.h();
            AppUpdateActivity activity = (AppUpdateActivity) this.owner;
            callback.onUpdateReady();
        }
    }
}

package app.ui;

import com.velbevel.devplayer.activities.AppUpdateActivity;

public abstract class AppUpdateBaseActivity extends BaseActivity {
    public boolean injected = false;

    public AppUpdateBaseActivity() {
        addOnContextAvailableListener(new AppUpdateInjector(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            AppUpdateCallback callback = (AppUpdateCallback) this.generatedComponent();
            AppUpdateActivity activity = (AppUpdateActivity) this;
            callback.onUpdateReady();
        }
    }
}

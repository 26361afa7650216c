package app.ui;

import com.velbevel.devplayer.activities.M3uLoginActivity;

/**
 * Runs the injection of {@link M3uLoginBaseActivity} once its context is available.
 */
public final class M3uLoginInjector implements a.b_2 {

    public final M3uLoginBaseActivity base;

    public M3uLoginInjector(M3uLoginBaseActivity base) {
        this.base = base;
    }

    @Override
    public void a() {
        M3uLoginBaseActivity base = this.base;
        if (!base.injected) {
            base.injected = true;
            RetryCallback callback = (RetryCallback) base.generatedComponent();
            M3uLoginActivity activity = (M3uLoginActivity) base;
            callback.onRetry();
        }
    }
}

/*
 * Base for the M3U login screen whose one-time setup, calling onRetry on the generated component,
 * runs from whichever of the context listener or inject() comes first.
 */
package app.ui;

import com.velbevel.devplayer.activities.M3uLoginActivity;

public abstract class M3uLoginBaseActivity extends ImmersiveActivity {
    public boolean injected = false;

    public M3uLoginBaseActivity() {
        addOnContextAvailableListener(new M3uLoginInjector(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            RetryCallback callback = (RetryCallback) this.generatedComponent();
            M3uLoginActivity activity = (M3uLoginActivity) this;
            callback.onRetry();
        }
    }
}

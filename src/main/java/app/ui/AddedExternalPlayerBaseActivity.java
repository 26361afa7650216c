/*
 * Base for the added-external-player screen whose one-time setup, calling onRefresh on the
 * generated component, runs from either the registered context listener or inject(), whichever
 * comes first.
 */
package app.ui;

import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;

public abstract class AddedExternalPlayerBaseActivity extends ImmersiveActivity {
    public boolean injected = false;

    public AddedExternalPlayerBaseActivity() {
        addOnContextAvailableListener(new AddedExternalPlayerInjector(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            // The flag is set before the callback, so the injector's path sees it and skips.
            this.injected = true;
            RefreshCallback callback = (RefreshCallback) this.generatedComponent();
            AddedExternalPlayerActivity activity = (AddedExternalPlayerActivity) this;
            callback.onRefresh();
        }
    }
}

package app.ui;

import com.velbevel.devplayer.activities.MultiUserActivity;

public abstract class MultiUserBaseActivity extends ThemedActivity {
    public boolean injected = false;

    public MultiUserBaseActivity() {
        addOnContextAvailableListener(new MultiUserInjector(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ProgressCallback callback = (ProgressCallback) this.generatedComponent();
            MultiUserActivity activity = (MultiUserActivity) this;
            callback.onProgress();
        }
    }
}

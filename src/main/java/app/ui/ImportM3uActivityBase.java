package app.ui;

import com.velbevel.devplayer.activities.ImportM3uActivity;

/**
 * Base for {@code ImportM3uActivity} that runs its injection only once, either when
 * the context becomes available or on an explicit {@link #inject()} call.
 */
public abstract class ImportM3uActivityBase extends ImmersiveActivity {

    /**
     * Shared with ImportM3uInjector. It is set before onFinished(), so the injection runs once
     * whichever of inject() or the context listener comes first.
     */
    public boolean injected = false;

    public ImportM3uActivityBase() {
        addOnContextAvailableListener(new ImportM3uInjector(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            FinishCallback injector = (FinishCallback) generatedComponent();
            ImportM3uActivity activity = (ImportM3uActivity) this;
            injector.onFinished();
        }
    }
}

package app.ui;

import com.velbevel.devplayer.activities.ImportEPGActivity;

/**
 * Base for {@code ImportEPGActivity} that runs its injection only once, either when
 * the context becomes available or on an explicit {@link #inject()} call.
 */
public abstract class ImportEpgActivityBase extends ImmersiveActivity {

    /**
     * Shared with ImportEpgInjector. It is set before onLoaded(), so the injection runs once
     * whichever of inject() or the context listener comes first.
     */
    public boolean injected = false;

    public ImportEpgActivityBase() {
        addOnContextAvailableListener(new ImportEpgInjector(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            LoadCallback injector = (LoadCallback) generatedComponent();
            ImportEPGActivity activity = (ImportEPGActivity) this;
            injector.onLoaded();
        }
    }
}

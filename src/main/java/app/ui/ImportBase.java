/*
 * Base activity for ImportActivity; its constructor registers an ImportInjector, and injectOnce
 * shares the injected flag with it, so close on the Finishable entry point runs at most once per
 * instance.
 */
package app.ui;

import com.velbevel.devplayer.activities.ImportActivity;

public abstract class ImportBase extends ImmersiveActivity {
    public boolean injected = false;

    public ImportBase() {
        addOnContextAvailableListener(new ImportInjector(this));
    }

    @Override
    public final void injectOnce() {
        if (injected) return;
        injected = true;
        Finishable entryPoint =
                (Finishable) generatedComponent();
        // fails fast if this is not the concrete activity
        ImportActivity activity = (ImportActivity) this;
        entryPoint.close();
    }
}

/*
 * Context-available listener that does the one-time injection of an ImportEpgActivityBase. It
 * shares the base's injected flag with inject(), so whichever runs first calls onLoaded() on the
 * generated component cast to LoadCallback, and the other returns.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.ImportEPGActivity;

/**
 * Runs the injection of {@link ImportEpgActivityBase} once its context is available.
 */
public final class ImportEpgInjector implements OnContextAvailableListener {

    public final ImportEpgActivityBase base;

    public ImportEpgInjector(ImportEpgActivityBase base) {
        this.base = base;
    }

    @Override
    public void onContextAvailable(Context context) {
        ImportEpgActivityBase base = this.base;
        // The flag is set before the call, so a later inject() skips.
        if (!base.injected) {
            base.injected = true;
            LoadCallback injector = (LoadCallback) base.generatedComponent();
            ImportEPGActivity activity = (ImportEPGActivity) base;
            injector.onLoaded();
        }
    }
}

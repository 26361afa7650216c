package app.ui;

import com.velbevel.devplayer.activities.ImportEPGActivity;

/**
 * Runs the injection of {@link ImportEpgActivityBase} once its context is available.
 */
public final class ImportEpgInjector implements a.b_2 {

    public final ImportEpgActivityBase base;

    public ImportEpgInjector(ImportEpgActivityBase base) {
        this.base = base;
    }

    @Override
    public void a() {
        ImportEpgActivityBase base = this.base;
        if (!base.injected) {
            base.injected = true;
            ImportEpgActivityInjector injector = (ImportEpgActivityInjector) base.generatedComponent();
            ImportEPGActivity activity = (ImportEPGActivity) base;
            injector.onLoaded();
        }
    }
}

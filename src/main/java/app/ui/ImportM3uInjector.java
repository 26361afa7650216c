package app.ui;

import com.velbevel.devplayer.activities.ImportM3uActivity;

/**
 * Runs the injection of {@link ImportM3uActivityBase} once its context is available.
 */
public final class ImportM3uInjector implements a.b_2 {

    public final ImportM3uActivityBase base;

    public ImportM3uInjector(ImportM3uActivityBase base) {
        this.base = base;
    }

    @Override
    public void a() {
        ImportM3uActivityBase base = this.base;
        if (!base.injected) {
            base.injected = true;
            ImportM3uActivityInjector injector = (ImportM3uActivityInjector) base.generatedComponent();
            ImportM3uActivity activity = (ImportM3uActivity) base;
            injector.onFinished();
        }
    }
}

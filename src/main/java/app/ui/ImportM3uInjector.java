/*
 * Context-available listener that does the one-time injection of an ImportM3uActivityBase. It
 * shares the base's injected flag with inject(), so whichever runs first calls onFinished() on the
 * generated component cast to FinishCallback, and the other returns.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.ImportM3uActivity;

/**
 * Runs the injection of {@link ImportM3uActivityBase} once its context is available.
 */
public final class ImportM3uInjector implements OnContextAvailableListener {

    public final ImportM3uActivityBase base;

    public ImportM3uInjector(ImportM3uActivityBase base) {
        this.base = base;
    }

    @Override
    public void onContextAvailable(Context context) {
        ImportM3uActivityBase base = this.base;
        // The flag is set before the call, so a later inject() skips.
        if (!base.injected) {
            base.injected = true;
            FinishCallback injector = (FinishCallback) base.generatedComponent();
            ImportM3uActivity activity = (ImportM3uActivity) base;
            injector.onFinished();
        }
    }
}

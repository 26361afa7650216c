/*
 * Context-available listener registered by ImportBase's constructor. On first context availability
 * it marks the activity injected, casts the generated component to Finishable and calls close; the
 * shared flag makes a later injectOnce, or a repeat callback, return without a second close.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.ImportActivity;

public final class ImportInjector implements OnContextAvailableListener {

    public final ImportBase activity;

    public ImportInjector(ImportBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (activity.injected) return;
        activity.injected = true;

        Finishable entryPoint =
                (Finishable) activity.generatedComponent();
        // fails fast if this is not the concrete activity
        ImportActivity importActivity = (ImportActivity) activity;

        entryPoint.close();
    }
}

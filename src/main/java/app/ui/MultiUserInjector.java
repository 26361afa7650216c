/*
 * Context-available listener that runs the multi-user screen's one-time setup by calling
 * onProgress on the owner's generated component, unless the owner's injected flag shows it already
 * ran.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.MultiUserActivity;

public final class MultiUserInjector implements OnContextAvailableListener {
    public final MultiUserBaseActivity owner;

    public MultiUserInjector(MultiUserBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.owner.injected) {
            this.owner.injected = true;
            // The component must implement ProgressCallback, or the cast throws.
            ProgressCallback callback = (ProgressCallback) this.owner.generatedComponent();
            MultiUserActivity activity = (MultiUserActivity) this.owner;
            callback.onProgress();
        }
    }
}

/*
 * Context-available listener that runs the update screen's one-time setup. Unless the owner's
 * injected flag is already set, it sets it and calls onUpdateReady on the owner's generated
 * component.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.AppUpdateActivity;

public final class AppUpdateInjector implements OnContextAvailableListener {
    public final AppUpdateBaseActivity owner;

    public AppUpdateInjector(AppUpdateBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.owner.injected) {
            // Set first, so repeat context events do nothing.
            this.owner.injected = true;
            AppUpdateCallback callback = (AppUpdateCallback) this.owner.generatedComponent();
            AppUpdateActivity activity = (AppUpdateActivity) this.owner;
            callback.onUpdateReady();
        }
    }
}

/*
 * Context-available listener that runs the owner activity's one-time setup. Unless the owner's
 * injected flag is already set, it sets the flag and calls onRefresh on the owner's generated
 * component.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;

public final class AddedExternalPlayerInjector implements OnContextAvailableListener {
    public final AddedExternalPlayerBaseActivity owner;

    public AddedExternalPlayerInjector(AddedExternalPlayerBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.owner.injected) {
            // Set before the callback, so a later inject() call on the owner returns without
            // acting.
            this.owner.injected = true;
            RefreshCallback callback = (RefreshCallback) this.owner.generatedComponent();
            AddedExternalPlayerActivity activity = (AddedExternalPlayerActivity) this.owner;
            callback.onRefresh();
        }
    }
}

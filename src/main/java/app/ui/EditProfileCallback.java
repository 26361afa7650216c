/*
 * Context-available listener that injects its owner at most once. It sets the owner's shared
 * injected flag before calling the generated component's onEditProfileReady, so later context
 * events skip the call.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.EditProfileActivity;

public final class EditProfileCallback implements OnContextAvailableListener {
    public final EditProfileBase owner;

    public EditProfileCallback(EditProfileBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        EditProfileBase base = owner;
        if (!base.injected) {
            base.injected = true;
            // The cast requires the owner's generated component to implement EditProfileCallback2.
            EditProfileCallback2 component = (EditProfileCallback2) base.generatedComponent();
            EditProfileActivity activity = (EditProfileActivity) base;
            component.onEditProfileReady();
        }
    }
}

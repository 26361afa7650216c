/*
 * Base activity for EditProfileActivity that registers a context-available listener in its
 * constructor and offers injectOnce, which calls the edit-profile entry point at most once per
 * instance, guarded by the public injected flag.
 */
package app.ui;

import com.velbevel.devplayer.activities.EditProfileActivity;

public abstract class EditProfileBase extends ImmersiveActivity {
    public boolean injected = false;

    public EditProfileBase() {
        addOnContextAvailableListener(new EditProfileCallback(this));
    }

    @Override
    public final void injectOnce() {
        if (injected) return;
        // Set before the entry point is called, so a re-entrant call returns early.
        injected = true;
        EditProfileCallback2 entryPoint =
                (EditProfileCallback2) generatedComponent();
        // fails fast if this is not the concrete activity
        EditProfileActivity activity = (EditProfileActivity) this;
        entryPoint.onEditProfileReady();
    }
}

package app.ui;

import com.velbevel.devplayer.activities.EditProfileActivity;

public abstract class EditProfileBase extends ImmersiveActivity {
    public boolean injected = false;

    public EditProfileBase() {
        Z(new EditProfileInjector(this));
    }

    @Override
    public final void injectOnce() {
        if (injected) return;
        injected = true;
        EditProfileCallback2 entryPoint =
                (EditProfileCallback2) h();
        // fails fast if this is not the concrete activity
        EditProfileActivity activity = (EditProfileActivity) this;
        entryPoint.onEditProfileReady();
    }
}

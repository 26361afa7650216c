package app.ui;

import com.velbevel.devplayer.activities.EditProfileActivity;

public final class EditProfileCallback implements a.b_2 {
    public final EditProfileBase owner;

    public EditProfileCallback(EditProfileBase owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        EditProfileBase base = owner;
        if (!base.injected) {
            base.injected = true;
            EditProfileCallback2 component = (EditProfileCallback2) base.generatedComponent();
            EditProfileActivity activity = (EditProfileActivity) base;
            component.onEditProfileReady();
        }
    }
}

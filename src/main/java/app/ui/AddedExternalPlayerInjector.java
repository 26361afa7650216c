package app.ui;

import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;

public final class AddedExternalPlayerInjector implements a.b_2 {
    public final AddedExternalPlayerBaseActivity owner;

    public AddedExternalPlayerInjector(AddedExternalPlayerBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        if (!this.owner.injected) {
            this.owner.injected = true;
            RefreshCallback callback = (RefreshCallback) this.owner.h();
            AddedExternalPlayerActivity activity = (AddedExternalPlayerActivity) this.owner;
            callback.onRefresh();
        }
    }
}

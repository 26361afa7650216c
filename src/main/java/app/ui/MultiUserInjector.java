package app.ui;

import com.velbevel.devplayer.activities.MultiUserActivity;

public final class MultiUserInjector implements a.b_2 {
    public final MultiUserBaseActivity owner;

    public MultiUserInjector(MultiUserBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        if (!this.owner.injected) {
            this.owner.injected = true;
            ProgressCallback callback = (ProgressCallback) this.owner.h();
            MultiUserActivity activity = (MultiUserActivity) this.owner;
            callback.onProgress();
        }
    }
}

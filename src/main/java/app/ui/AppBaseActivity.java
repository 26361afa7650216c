package app.ui;

import com.velbevel.devplayer.activities.AppActivity;

public abstract class AppBaseActivity extends m2.a_2 implements pb.b_2 {
    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {});

    @Override
    public final Object h() {
        return componentManager.h();
    }

    @Override
    public void onCreate() {
        AppReadyCallback callback = (AppReadyCallback) h();
        AppActivity activity = (AppActivity) this;
        callback.onAppReady();
        super.onCreate();
    }
}

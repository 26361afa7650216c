/*
 * Application base that gets one AppComponent from Hilt's ApplicationComponentManager and, at
 * startup, calls onAppReady on it before the platform's own onCreate runs.
 */
package app.ui;

import com.velbevel.devplayer.activities.AppActivity;

public abstract class AppBaseActivity extends android.app.Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
            // The component receives the application itself as its context module.
            return new AppComponent(new dagger.hilt.android.internal.modules.ApplicationContextModule(AppBaseActivity.this));
        }
    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The first call builds the component; the cast needs that component to implement
        // AppReadyCallback.
        AppReadyCallback callback = (AppReadyCallback) generatedComponent();
        AppActivity activity = (AppActivity) this;
        callback.onAppReady();
        super.onCreate();
    }
}

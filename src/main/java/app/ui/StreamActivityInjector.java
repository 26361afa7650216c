package app.ui;

import injection.Injector;

import com.velbevel.devplayer.activities.StreamActivity;

public final class StreamActivityInjector implements Injector {
    public final StreamInjectingActivity activity;

    public StreamActivityInjector(StreamInjectingActivity injectingActivity) {
        this.activity = injectingActivity;
    }

    @Override
    public void inject() {
        StreamInjectingActivity injectingActivity = activity;
        if (!injectingActivity.injected) {
            injectingActivity.injected = true;
            ((StreamLauncher) injectingActivity.generatedComponent()).injectStream((StreamActivity) injectingActivity);
        }
    }
}

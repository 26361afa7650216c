/*
 * Base activity that registers a StreamActivityInjector when constructed; injectOnce passes
 * itself, cast to StreamActivity, to the component's launchStream, but only on the first call.
 */
package app.ui;

import com.velbevel.devplayer.activities.StreamActivity;

public abstract class StreamInjectingActivity extends ImmersiveActivity {
    public boolean injected = false;

    public StreamInjectingActivity() {
        addOnContextAvailableListener(new StreamActivityInjector(this));
    }

    @Override
    public final void injectOnce() {
        if (!injected) {
            injected = true;
            ((StreamLauncher) generatedComponent()).launchStream((StreamActivity) this);
        }
    }
}

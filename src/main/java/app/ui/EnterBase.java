/*
 * Base activity for EnterActivity; its constructor registers an EnterInjector, and that listener
 * and injectOnce share the injected flag, so onEnterReady runs at most once, whichever path fires
 * first.
 */
package app.ui;

import com.velbevel.devplayer.activities.EnterActivity;

public abstract class EnterBase extends ImmersiveActivity {
    public boolean injected = false;

    public EnterBase() {
        addOnContextAvailableListener(new EnterInjector(this));
    }

    @Override
    public final void injectOnce() {
        if (injected) return;
        injected = true;
        EnterCallback entryPoint =
                (EnterCallback) generatedComponent();
        // fails fast if this is not the concrete activity
        EnterActivity activity = (EnterActivity) this;
        entryPoint.onEnterReady();
    }
}

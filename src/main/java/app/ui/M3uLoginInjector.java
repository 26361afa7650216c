/*
 * Context-available listener that does the one-time injection of an M3uLoginBaseActivity. The
 * first call sets the base's injected flag and calls onRetry() on the generated component cast to
 * RetryCallback; later calls return at once.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.M3uLoginActivity;

/**
 * Runs the injection of {@link M3uLoginBaseActivity} once its context is available.
 */
public final class M3uLoginInjector implements OnContextAvailableListener {

    public final M3uLoginBaseActivity base;

    public M3uLoginInjector(M3uLoginBaseActivity base) {
        this.base = base;
    }

    @Override
    public void onContextAvailable(Context context) {
        M3uLoginBaseActivity base = this.base;
        if (!base.injected) {
            base.injected = true;
            // The generated component must implement RetryCallback and the base must be an
            // M3uLoginActivity, or the casts throw.
            RetryCallback callback = (RetryCallback) base.generatedComponent();
            M3uLoginActivity activity = (M3uLoginActivity) base;
            callback.onRetry();
        }
    }
}

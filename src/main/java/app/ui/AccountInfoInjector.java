/*
 * Context-available listener that does the one-time injection of an AccountInfoActivityBase. It
 * shares the base's injected flag with inject(), so whichever runs first calls refresh() on the
 * generated component cast to Refresher, and the other returns at once.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.AccountInfoActivity;

/**
 * Runs the injection of {@link AccountInfoActivityBase} once its context is available.
 */
public final class AccountInfoInjector implements OnContextAvailableListener {

    public final AccountInfoActivityBase base;

    public AccountInfoInjector(AccountInfoActivityBase base) {
        this.base = base;
    }

    @Override
    public void onContextAvailable(Context context) {
        AccountInfoActivityBase base = this.base;
        // The flag is set before refresh(), so a later inject() call on the base skips.
        if (!base.injected) {
            base.injected = true;
            Refresher refresher = (Refresher) base.generatedComponent();
            AccountInfoActivity activity = (AccountInfoActivity) base;
            refresher.refresh();
        }
    }
}

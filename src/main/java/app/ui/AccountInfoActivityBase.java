package app.ui;

import com.velbevel.devplayer.activities.AccountInfoActivity;

/**
 * Base for {@code AccountInfoActivity} that runs its injection only once, either when
 * the context becomes available or on an explicit {@link #inject()} call.
 */
public abstract class AccountInfoActivityBase extends ImmersiveActivity {

    /**
     * Shared with AccountInfoInjector. Whichever of inject() or the context listener runs first
     * does the work, and the other returns at once.
     */
    public boolean injected = false;

    public AccountInfoActivityBase() {
        addOnContextAvailableListener(new AccountInfoInjector(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set before refresh(), so a nested call during refresh() does nothing and
            // a failing refresh() is not run again.
            injected = true;
            Refresher refresher = (Refresher) generatedComponent();
            AccountInfoActivity activity = (AccountInfoActivity) this;
            refresher.refresh();
        }
    }
}

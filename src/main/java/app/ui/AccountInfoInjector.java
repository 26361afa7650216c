package app.ui;

import com.velbevel.devplayer.activities.AccountInfoActivity;

/**
 * Runs the injection of {@link AccountInfoActivityBase} once its context is available.
 */
public final class AccountInfoInjector implements a.b_2 {

    public final AccountInfoActivityBase base;

    public AccountInfoInjector(AccountInfoActivityBase base) {
        this.base = base;
    }

    @Override
    public void a() {
        AccountInfoActivityBase base = this.base;
        if (!base.injected) {
            base.injected = true;
            Refresher refresher = (Refresher) base.generatedComponent();
            AccountInfoActivity activity = (AccountInfoActivity) base;
            refresher.refresh();
        }
    }
}

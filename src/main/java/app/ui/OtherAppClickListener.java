/*
 * Click handler with two actions for the other-app screen, chosen by mode. Mode 0 acts like the
 * back key; any other mode calls SupportMailer.openPlayStore with the package name held in the
 * activity's lplayerPackage field.
 */
package app.ui;

import android.view.View;

import com.velbevel.devplayer.activities.OtherAppActivity;

import app.util.SupportMailer;
import kotlin.jvm.internal.Intrinsics;

public final class OtherAppClickListener implements View.OnClickListener {
    /**
     * 0 goes back; every other value opens the store listing.
     */
    public final int mode;
    public final OtherAppActivity activity;

    public OtherAppClickListener(OtherAppActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = OtherAppActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Delegates to the activity's back handling, so any override there applies.
                this.activity.onBackPressed();
                return;
            default:
                int j = OtherAppActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                SupportMailer supportMailer = SupportMailer.INSTANCE;
                OtherAppActivity otherAppActivity = this.activity;
                supportMailer.openPlayStore(otherAppActivity, otherAppActivity.lplayerPackage);
        }
    }
}

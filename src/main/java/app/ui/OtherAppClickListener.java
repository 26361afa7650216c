package app.ui;

import android.view.View;

import com.velbevel.devplayer.activities.OtherAppActivity;

import app.util.SupportMailer;
import d3.d_2;

public final class OtherAppClickListener implements View.OnClickListener {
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
                d_2.h(this.activity, "this$0");
                this.activity.onBackPressed();
                return;
            default:
                int j = OtherAppActivity.INITIAL_INDEX;
                d_2.h(this.activity, "this$0");
                SupportMailer supportMailer = SupportMailer.instance;
                OtherAppActivity otherAppActivity = this.activity;
                supportMailer.openPlayStore(otherAppActivity, otherAppActivity.targetPackage);
        }
    }
}

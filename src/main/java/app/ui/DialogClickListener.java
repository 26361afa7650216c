package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;

import app.player.PlayerActivity;
import d3.d_2;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final androidx.appcompat.app.f_2 owner;

    public DialogClickListener(androidx.appcompat.app.f_2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                Activity activity = (PlayExternalPlayerActivity) this.owner;
                int i = PlayExternalPlayerActivity.INITIAL_INDEX;
                d_2.h(activity, "this$0");
                activity.finish();
                return;
            default:
                PlayerActivity this$0 = (PlayerActivity) this.owner;
                PlayerActivity.PlaybackState playbackState = PlayerActivity.companion;
                d_2.h(this$0, "this$0");
                x7.e_2 trackSelector = this$0.trackSelector;
                if (trackSelector == null) {
                    d_2.q("trackSelector");
                    throw null;
                }
                x7.e_2.c_2.a_2 builder = trackSelector.h();
                builder.p(1, true);
                trackSelector.p(new x7.e_2.c_2(builder));
                dialog.dismiss();
        }
    }
}

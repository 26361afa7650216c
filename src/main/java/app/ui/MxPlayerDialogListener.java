package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.velbevel.devplayer.activities.ExternalPlayerActivity;

/**
 * Dialog buttons of the MX Player alert of {@code ExternalPlayerActivity}: open the
 * MX Player store page, or close the activity.
 */
public final class MxPlayerDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ExternalPlayerActivity activity;

    public MxPlayerDialogListener(ExternalPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                ExternalPlayerDialogListener.openStorePage(activity, "com.mxtech.videoplayer.ad");
                break;
            }
            default: {
                Activity host = activity;
                host.finish();
                break;
            }
        }
    }
}

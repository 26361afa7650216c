package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;

/**
 * Dialog button of {@code PlayExternalPlayerActivity}'s install alert: opens the store page
 * of the chosen external player, or closes the activity.
 */
public final class InstallPlayerListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final PlayExternalPlayerActivity activity;

    public InstallPlayerListener(PlayExternalPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2: {
                ExternalPlayerDialogListener.openStorePage(activity, activity.getPlayerPackageName());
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

package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velbevel.devplayer.activities.ExternalPlayerActivity;

import app.util.CustomToast;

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
                Context context = activity;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.mxtech.videoplayer.ad")));
                } catch (ActivityNotFoundException e) {
                    // No store app: fall back to the store web page
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("http://play.google.com/store/apps/details?id=com.mxtech.videoplayer.ad")));
                    } catch (ActivityNotFoundException e1) {
                        String message = e1.toString();
                        if (message != null && message.length() != 0) {
                            CustomToast.factory.makeText(context, message, 3000, 3).show();
                        }
                    }
                }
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

package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velbevel.devplayer.activities.PlayExternalPlayerActivity;

import app.util.CustomToast;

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
                Context context = activity;
                String packageName = activity.getPlayerPackageName();
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    // No store app: fall back to the store web page
                    try {
                        context.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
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

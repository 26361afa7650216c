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
 * Dialog buttons of {@code ExternalPlayerActivity}: open the VLC store page,
 * or close the activity.
 */
public final class ExternalPlayerDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ExternalPlayerActivity activity;

    public ExternalPlayerDialogListener(ExternalPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 0 sends the user to the VLC store page, and any other kind closes the activity.
        switch (kind) {
            case 0: {
                openStorePage(activity, "org.videolan.vlc");
                break;
            }
            default: {
                Activity host = activity;
                host.finish();
                break;
            }
        }
    }

    /** Opens the store page of {@code packageName}; without a store app, its web page. */
    static void openStorePage(Context context, String packageName) {
        try {
            // The market URI needs an app that handles it. Without one, ActivityNotFoundException
            // leads to the web URL below.
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: fall back to the store web page
            try {
                context.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e1) {
                // Neither URI could be opened, so the exception text is shown instead. Only
                // ActivityNotFoundException is caught on either attempt.
                String message = e1.toString();
                if (message != null && message.length() != 0) {
                    CustomToast.factory.makeText(context, message, 3000, 3).show();
                }
            }
        }
    }
}

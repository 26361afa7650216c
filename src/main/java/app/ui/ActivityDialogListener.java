/*
 * Dialog click handler whose kind picks the action: kind 0 closes an ExternalPlayerActivity, and
 * any other kind starts the storage-permission check and download of a MovieDetailActivity and
 * then dismisses the dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.velbevel.devplayer.activities.ExternalPlayerActivity;
import com.velbevel.devplayer.activities.MovieDetailActivity;

/**
 * Dialog button that either closes an {@link ExternalPlayerActivity} or confirms
 * the dialog of a {@link MovieDetailActivity}.
 */
public final class ActivityDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final AppCompatActivity host;

    public ActivityDialogListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The host passed in must be the activity type its kind expects, or the cast throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                Activity activity = (ExternalPlayerActivity) host;
                activity.finish();
                break;
            }
            default: {
                MovieDetailActivity activity = (MovieDetailActivity) host;
                activity.checkStoragePermissionAndDownload();
                // The dialog is dismissed only after the download check has been started.
                dialog.dismiss();
                break;
            }
        }
    }
}

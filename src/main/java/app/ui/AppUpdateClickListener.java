/*
 * Click listener for AppUpdateActivity that turns a click into a back press.
 */
package app.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.velbevel.devplayer.activities.AppUpdateActivity;

/**
 * Back click listeners for the app update screen.
 */
public final class AppUpdateClickListener implements View.OnClickListener {

    public final int kind;
    public final AppUpdateActivity activity;

    public AppUpdateClickListener(AppUpdateActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * The clicked view is not used.
     */
    @Override
    public void onClick(View v) {
        // Both branches call onBackPressed on the activity, so every kind value behaves the same.
        switch (kind) {
            case 0: {
                ComponentActivity host = activity;
                host.onBackPressed();
                break;
            }
            default: {
                ComponentActivity host = activity;
                host.onBackPressed();
                break;
            }
        }
    }
}

/*
 * Click listener for AddedExternalPlayerActivity whose action code picks the behaviour: 0 acts as
 * a back press, and any other value opens the player list.
 */
package app.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;

public final class ExternalPlayerClickListener implements View.OnClickListener {
    public final int action;
    public final AddedExternalPlayerActivity activity;

    public ExternalPlayerClickListener(AddedExternalPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Widening the reference does not change dispatch, so the activity's own
                // onBackPressed override runs.
                ComponentActivity componentActivity = activity;
                componentActivity.onBackPressed();
                break;
            }
            default: {
                activity.openPlayerList();
            }
        }
    }
}

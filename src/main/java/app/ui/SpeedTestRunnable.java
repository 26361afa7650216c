/*
 * Runnables that update the test button of SpeedTestActivity; both touch views, so they must run
 * on the main thread. Kind 0 relabels the button with the ping_based string. Any other kind shows
 * a long "No Connection..." toast, re-enables the button and relabels it restart_test so the test
 * can be run again.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevel.devplayer.activities.SpeedTestActivity;
import com.lplay.lplayer.R;

/**
 * Updates the test button of {@code SpeedTestActivity}: shows the ping label,
 * or reports a missing connection and offers a restart.
 */
public final class SpeedTestRunnable implements Runnable {

    public final int kind;
    public final SpeedTestActivity activity;

    public SpeedTestRunnable(SpeedTestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // The test_button view must be present in this branch; a null lookup throws
                // NullPointerException.
                SpeedTestActivity activity = this.activity;
                ((Button) activity.findCachedViewById(R.id.test_button)).setText(activity.getResources().getString(R.string.ping_based));
                break;
            }
            default: {
                SpeedTestActivity activity = this.activity;
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, "No Connection...", 1).show();
                View button = (Button) activity.findCachedViewById(R.id.test_button);
                if (button != null) {
                    button.setEnabled(true);
                }
                TextView buttonText = (Button) activity.findCachedViewById(R.id.test_button);
                if (buttonText != null) {
                    buttonText.setText(activity.getResources().getString(R.string.restart_test));
                }
                break;
            }
        }
    }
}

/*
 * Touch listener that feeds every event to the helper's gesture detector. On a finger release the
 * detector did not take, it resets the helper's volume and brightness fields and reschedules
 * handler messages.
 */
package app.player.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;

/**
 * Forwards touches to the player's gesture detector and resets gesture state on release.
 */
public final class PlayerTouchListener implements View.OnTouchListener {
    public final IJKPlayerHelper helper;

    public PlayerTouchListener(IJKPlayerHelper ijkPlayerHelper) {
        this.helper = ijkPlayerHelper;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        IJKPlayerHelper this_run = this.helper;
        int[] aspectRatios = IJKPlayerHelper.aspectRatios;
        if (motionEvent != null) {
            GestureDetector gestureDetector = this_run.gestureDetector;
            boolean gestureDetectorResult = gestureDetector.onTouchEvent(motionEvent);
            // A consumed gesture returns at once, so the release handling below is skipped for
            // that event.
            if (gestureDetectorResult) {
                return true;
            }
            int action = motionEvent.getAction();
            // Finger lifted (ACTION_UP)
            if ((action & 255) == 1) {
                // Both fields are reset to -1 on every release the gesture detector does not take.
                this_run.savedVolume = -1;
                this_run.screenBrightness = -1.0f;
                if (this_run.lastTapTime >= 0) {
                    // Removing before sending leaves only this one message 3 queued.
                    this_run.messageHandler.removeMessages(3);
                    this_run.messageHandler.sendEmptyMessage(3);
                }
                // Any pending message 4 is replaced by one due 500 ms after the release.
                this_run.messageHandler.removeMessages(4);
                this_run.messageHandler.sendEmptyMessageDelayed(4, 500L);
            }
        }
        // Events are never reported as consumed here unless the gesture detector took them.
        return false;
    }
}

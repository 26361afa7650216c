/*
 * Routes clicks on player controls to the owning PlayerActivity, with kind choosing the action: 0
 * and 2 switch channel, 1 runs handlePlaybackCompletion(true), 3 toggles play and pause, and any
 * other value toggles the lock.
 */
package app.player;

import android.view.View;
import android.widget.ImageButton;

import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;
import com.lplay.lplayer.R;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayerActivity owner;
 
    @Override
    public final void onClick(View view) {
        int type = this.kind;
        PlayerActivity playerActivity = this.owner;
        switch (type) {
            case 0:
                playerActivity.switchChannel();
                return;
            case 1:
                playerActivity.handlePlaybackCompletion(true);
                return;
            case 2:
                playerActivity.switchChannel();
                return;
            case 3:
                // Controls are shown before toggling and focus then moves to the play/pause
                // button; the toggle is skipped when no IJK player is attached.
                playerActivity.showControls();
                IJKPlayerHelper ijk = playerActivity.ijkPlayer;
                if (ijk != null) ijk.togglePlayPause();
                View focusTarget = (ImageButton) playerActivity.findOverlayView(R.id.exo_play_pause);
                if (focusTarget != null) focusTarget.requestFocus();
                return;
            default:
                playerActivity.toggleLock();
                return;
        }
    }
 
    public PlayerControlClickListener(PlayerActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}

/*
 * Resumes playback through the owning PlayerActivity's startPlayback whenever a dialog is
 * cancelled, for example with the back key.
 */
package app.player;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
 
    public final PlayerActivity activity;
 
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        PlayerActivity playerActivity = this.activity;
        playerActivity.startPlayback();
    }
 
    public DialogCancelListener(PlayerActivity owner) {
        this.activity = owner;
    }
}

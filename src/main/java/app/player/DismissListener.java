/*
 * Clears the owning PlayerActivity's trackDialogShown flag on dismissal, which Android reports for
 * every way a dialog closes, cancellation included.
 */
package app.player;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
 
    public final PlayerActivity owner;
 
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PlayerActivity playerActivity = this.owner;
        playerActivity.trackDialogShown = false;
    }
 
    public DismissListener(PlayerActivity owner) {
        this.owner = owner;
    }
}

/*
 * Click listener that dismisses the dialog it was built with. The variant chosen at construction
 * is switched on in onClick. Every branch, cases 0 to 10 and the default alike, makes the same
 * dismiss call, so any int value gives the same behavior.
 */
package app.player.listeners;

import android.app.Dialog;
import android.view.View;

import com.velbevel.devplayer.players.ijk.activities.IJKPlayerHelper;

/**
 * Dismisses the given dialog when clicked.
 */
public final class DismissOnClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    public final Dialog dialog;

    @Override
    public final void onClick(View it) {
        // Any variant, including values outside 0 to 10, reaches a dismiss call; no branch checks
        // the dialog for null before using it.
        switch (variant) {
            case 0: {
                Dialog this_apply = this.dialog;
                int[] aspectRatios = IJKPlayerHelper.aspectRatios;
                this_apply.dismiss();
                break;
            }
            case 1: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 2: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 3: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 4: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 5: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 6: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 7: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 8: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 9: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            case 10: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
            default: {
                Dialog dialog = this.dialog;
                dialog.dismiss();
                break;
            }
        }
    }

    /**
     * The constructor takes the dialog first and the variant second, the reverse of the field
     * order.
     */
    public DismissOnClickListener(Dialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }
}

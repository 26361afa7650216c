/*
 * Dialog button handler that dismisses the dialog it belongs to; MOVIE_DETAIL and PLAYER are
 * shared instances.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whose button was clicked.
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public static final DialogDismissListener MOVIE_DETAIL = new DialogDismissListener(0);
    public static final DialogDismissListener PLAYER = new DialogDismissListener(1);

    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every kind dismisses the same way, and the which argument is ignored.
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}

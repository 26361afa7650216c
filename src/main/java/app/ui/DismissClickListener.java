/*
 * Dialog button listener that dismisses whichever dialog was clicked; it keeps no state, so one
 * shared static instance serves every dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

        public static final DismissClickListener dismissListener = new DismissClickListener();

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }

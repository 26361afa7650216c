package app.util;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog on click. It takes no other action and reports nothing.
 */
public final class DismissClickListener implements View.OnClickListener {

	// Identifies the button this listener was created for; every variant only dismisses the dialog
	public final int variant;
	public final Dialog dialog;

	public DismissClickListener(Dialog dialog, int variant) {
		this.variant = variant;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}

package app.util;

import android.app.Dialog;
import android.view.View;

import app.callback2.ResultCallback;

/**
 * Always reports cancel and then dismisses, whatever the variant.
 */
public final class CallbackDismissListener implements View.OnClickListener {

	// Identifies the button this listener was created for; every variant behaves the same
	public final int variant;
	public final ResultCallback callBack;
	public final Dialog dialog;

	public CallbackDismissListener(ResultCallback callBack, Dialog dialog, int variant) {
		this.variant = variant;
		this.callBack = callBack;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// callBack must be non-null here.
		callBack.onCancel();
		dialog.dismiss();
	}

}

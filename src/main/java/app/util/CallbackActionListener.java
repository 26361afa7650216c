/*
 * Dialog button handler: action 1 reports cancel to the callback and any other value reports
 * confirm, then the dialog is dismissed.
 */
package app.util;

import android.app.Dialog;
import android.view.View;

import app.callback2.ResultCallback;

public final class CallbackActionListener implements View.OnClickListener {

	public final int action;
	public final ResultCallback callBack;
	public final Dialog dialog;

	public CallbackActionListener(ResultCallback callBack, Dialog dialog, int action) {
		this.action = action;
		this.callBack = callBack;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 1:
				if (callBack != null) {
					callBack.onCancel();
				}
				break;
			// The confirm path requires a non-null callback; only the cancel path tolerates null.
			default:
				callBack.onConfirm();
				break;
		}
		dialog.dismiss();
	}

}

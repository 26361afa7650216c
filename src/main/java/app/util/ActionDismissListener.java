/*
 * Handles a dialog button click: action 0 runs the primary-choice helper with the stored context,
 * any other value runs the secondary one, and the dialog is dismissed afterwards in both cases.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class ActionDismissListener implements View.OnClickListener {

	public final int action;
	public final Context context;
	public final Dialog dialog;

	public ActionDismissListener(Context context, Dialog dialog, int action) {
		this.action = action;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				AppUtilsKt.handlePrimaryChoice(context);
				break;
			default:
				AppUtilsKt.handleSecondaryChoice(context);
				break;
		}
		dialog.dismiss();
	}

}

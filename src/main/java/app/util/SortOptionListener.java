/*
 * Saves the sort order chosen in a radio-group dialog for the given type key, then runs the
 * callback and closes the dialog.
 */
package app.util;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.lplay.lplayer.R;
import app.callbacks.ActionCallback;

public final class SortOptionListener implements View.OnClickListener {

	public final RadioGroup sortGroup;
	public final String type;
	public final ActionCallback callBack;
	public final Dialog dialog;

	public SortOptionListener(
			RadioGroup sortGroup, 
			String type, 
			ActionCallback callBack,
			Dialog dialog
	) {
		this.sortGroup = sortGroup;
		this.type = type;
		this.callBack = callBack;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		RadioGroup radioGroup = sortGroup;
		String typeKey = type;
		ActionCallback callback = callBack;
		Dialog dialog = this.dialog;

		// Each radio button maps to a code string: top added 1, A to Z 2, Z to A 3, channel
		// ascending 4, channel descending 5.
		switch (radioGroup.getCheckedRadioButtonId()) {
			case R.id.rb_top_added:
				AppUtilsKt.saveSortOrder(typeKey, "1");
				break;

			case R.id.rb_atoz:
				AppUtilsKt.saveSortOrder(typeKey, "2");
				break;

			case R.id.rb_ztoa:
				AppUtilsKt.saveSortOrder(typeKey, "3");
				break;

			case R.id.rb_channel_asc:
				AppUtilsKt.saveSortOrder(typeKey, "4");
				break;

			case R.id.rb_channel_desc:
				AppUtilsKt.saveSortOrder(typeKey, "5");
				break;

			default:
				// No selection (id -1) or any unlisted button falls back to code 0.
				AppUtilsKt.saveSortOrder(typeKey, "0");
				break;
		}

		// Called after saving; the callback must be non-null.
		callback.onAction();
		dialog.dismiss();
	}

}

/*
 * Saves the EPG URL typed in the dialog: a non-blank entry closes the dialog, is stored under
 * epg_url through the shared editor, and opens the EPG import screen; a blank entry puts a
 * required error on the field.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velbevel.devplayer.activities.AppActivity;
import com.velbevel.devplayer.activities.ImportEPGActivity;
import com.lplay.lplayer.R;
import app.prefs.AppPrefs;

public final class EpgUrlSaveListener implements View.OnClickListener {

	public final EditText urlInput;
	public final Dialog dialog;
	/**
	 * The only constructor sets this to false, so the import screen is always started after a
	 * save.
	 */
	public final boolean navigate;
	public final Context context;

	public EpgUrlSaveListener(EditText urlInput, Dialog dialog, Context context) {
		this.urlInput = urlInput;
		this.dialog = dialog;
		this.navigate = false;
		this.context = context;
	}

	@Override
	public final void onClick(View view) {
		EditText inputEditText = urlInput;
		String url = inputEditText.getText().toString();
		if (!url.trim().isEmpty()) {
			dialog.dismiss();
			if (AppPrefs.editor != null) {
				// The untrimmed text is stored, so " x " is saved with its spaces.
				AppPrefs.editor.putString("epg_url", url);
			}
			if (AppPrefs.editor != null) {
				AppPrefs.editor.apply();
			}
			if (!navigate) context.startActivity(new Intent(context, ImportEPGActivity.class));
		} else {
			String string = AppActivity.AppContextHolder.getContext().getString(R.string.required);
			inputEditText.setError(string);
		}
	}

}

/*
 * Validates the parental-control password dialog in one of two modes. In create mode, both fields
 * must be non-empty and identical, and the password is then stored through the parental control
 * database. In check mode, the entry must equal the saved password. Each failure sets an error on
 * the field, plays the shake animation and moves focus there; success confirms through the
 * callback and closes the dialog.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.velbevel.devplayer.models.CategoryModel;
import com.lplay.lplayer.R;
import app.prefs.ParentalControlDatabase;
import app.callback2.ResultCallback;

public final class PasswordCheckListener implements View.OnClickListener {

	public final EditText passwordInput;
	/**
	 * True selects the create-and-confirm flow; false selects the check against savedPassword.
	 */
	public final boolean creating;
	/**
	 * Read only in create mode, so it may be null when checking.
	 */
	public final EditText confirmInput;
	public final Context context;
	public final ParentalControlDatabase parentalControlDb;
	public final ResultCallback callBack;
	public final Dialog dialog;
	/**
	 * Compared only in check mode; a null value makes every non-empty entry fail, since
	 * String.equals(null) is false.
	 */
	public final String savedPassword;

	public PasswordCheckListener(
			EditText passwordInput,
			boolean creating,
			EditText confirmInput,
			Context context,
			ParentalControlDatabase parentalControlDb,
			ResultCallback callBack,
			Dialog dialog,
			String savedPassword
	) {
		this.passwordInput = passwordInput;
		this.creating = creating;
		this.confirmInput = confirmInput;
		this.context = context;
		this.parentalControlDb = parentalControlDb;
		this.callBack = callBack;
		this.dialog = dialog;
		this.savedPassword = savedPassword;
	}

	@Override
	public final void onClick(View view) {
		EditText passwordEditText = passwordInput;
		boolean creating = this.creating;
		EditText confirmEditText = confirmInput;
		Context activity = this.context;
		ParentalControlDatabase parentalControlDataBase = parentalControlDb;
		ResultCallback callBack = this.callBack;
		Dialog dialog = this.dialog;
		String savedPassword = this.savedPassword;

		String password = passwordEditText.getText().toString();

		if (creating) {
			String confirmPassword = confirmEditText.getText().toString();

			// The checks run in order, so when both fields are empty only the first field is
			// flagged.
			if (TextUtils.isEmpty(password)) {
				passwordEditText.setError(activity.getString(R.string.required));
				Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
				passwordEditText.startAnimation(shake);
				passwordEditText.requestFocus();
				passwordEditText.requestFocusFromTouch();
			} else if (TextUtils.isEmpty(confirmPassword)) {
				confirmEditText.setError(activity.getString(R.string.required));
				Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
				confirmEditText.startAnimation(shake);
				confirmEditText.requestFocus();
				confirmEditText.requestFocusFromTouch();
			} else if (!password.equals(confirmPassword)) {
				confirmEditText.setError(activity.getString(R.string.mismatch));
				Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
				confirmEditText.startAnimation(shake);
				confirmEditText.requestFocus();
				confirmEditText.requestFocusFromTouch();
			} else {
				// The new password is carried as the description of a fresh CategoryModel, which
				// is inserted with the flag true.
				CategoryModel categoryModel = new CategoryModel();
				categoryModel.setDescription(password);
				parentalControlDataBase.insertCategory(categoryModel, true);
				// Confirmation happens only after the insert, and the callback must be non-null on
				// this path.
				callBack.onConfirm();
				dialog.dismiss();
			}
		} else {
			if (TextUtils.isEmpty(password)) {
				passwordEditText.setError(activity.getString(R.string.required));
				Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
				passwordEditText.startAnimation(shake);
				passwordEditText.requestFocus();
				passwordEditText.requestFocusFromTouch();
			} else if (!password.equals(savedPassword)) {
				passwordEditText.setError(activity.getString(R.string.invalid_password));
				Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
				passwordEditText.startAnimation(shake);
				passwordEditText.requestFocus();
				passwordEditText.requestFocusFromTouch();
			} else {
				callBack.onConfirm();
				dialog.dismiss();
			}
		}

	}

}

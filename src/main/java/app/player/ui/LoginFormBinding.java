package app.player.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.lplay.lplayer.R;

import adapters.BindingAdapters;

public final class LoginFormBinding extends BaseFormBinding {

	public static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.button, 6);
		viewIdMap.put(R.id.top_view, 7);
		viewIdMap.put(R.id.textinputlayour_name, 8);
		viewIdMap.put(R.id.textinputlayour_username, 9);
		viewIdMap.put(R.id.rlPassword, 10);
		viewIdMap.put(R.id.textinputlayour_password, 11);
		viewIdMap.put(R.id.ic_eyes, 12);
		viewIdMap.put(R.id.text_url, 13);
		viewIdMap.put(R.id.textinputlayout_url, 14);
		viewIdMap.put(R.id.buttonVpn, 15);
		viewIdMap.put(R.id.buttonActivationCode, 16);
		viewIdMap.put(R.id.tvHelp, 17);
	}

	public long dirtyFlags = -1L;

	public LoginFormBinding(
			androidx.databinding.d_2 bindingComponent,
			View root
	) {
		this(bindingComponent, root, ViewDataBinding.i(bindingComponent, root, 18, viewIdMap));
	}

	private LoginFormBinding(
			androidx.databinding.d_2 bindingComponent,
			View root,
			Object[] bindings
	) {
		super(
				bindingComponent,
				root,
				(EditText) bindings[2],
				(EditText) bindings[3],
				(EditText) bindings[4],
				(EditText) bindings[5]
		);

		if (bindings[6] != null) {
			ViewHelper.applyDefaults((View) bindings[6]);
		}

		Button buttonActivationCode = (Button) bindings[16];
		Button buttonVpn = (Button) bindings[15];
		ImageView icEyes = (ImageView) bindings[12];
		RelativeLayout rlPassword = (RelativeLayout) bindings[10];
		TextView textUrl = (TextView) bindings[13];
		TextInputLayout textinputlayourName = (TextInputLayout) bindings[8];
		TextInputLayout textinputlayourPassword = (TextInputLayout) bindings[11];
		TextInputLayout textinputlayourUsername = (TextInputLayout) bindings[9];
		TextInputLayout textinputlayoutUrl = (TextInputLayout) bindings[14];
		ImageView topView = (ImageView) bindings[7];

		TextView tvHelp = (TextView) bindings[17];

		nameField.setTag(null);
		usernameField.setTag(null);
		passwordField.setTag(null);
		urlField.setTag(null);
		((ScrollView) bindings[0]).setTag(null);
		((ConstraintLayout) bindings[1]).setTag(null);

		root.setTag(R.id.dataBinding, this);

		synchronized (this) {
			dirtyFlags = 0x2L;
		}

		requestRebind();
	}

	@Override
	public final void executeBindings() {
		long _dirty;

		synchronized (this) {
			_dirty = dirtyFlags;
			dirtyFlags = 0L;
		}

		if ((_dirty & 0x3L) != 0L) {
			BindingAdapters.setText(this.nameField, null);
			BindingAdapters.setText(this.usernameField, null);
			BindingAdapters.setText(this.passwordField, null);
			BindingAdapters.setText(this.urlField, null);
		}

		if ((_dirty & 0x2L) != 0L) {
			BindingAdapters.setTextWatcher(this.nameField, nameWatcher);
			BindingAdapters.setTextWatcher(this.usernameField, usernameWatcher);
			BindingAdapters.setTextWatcher(this.passwordField, passwordWatcher);
			BindingAdapters.setTextWatcher(this.urlField, urlWatcher);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0L;
		}
	}

	public InverseBindingListener nameWatcher = new InverseBindingListener() {
		@Override
		public final void onChange() {
			BindingAdapters.readText(nameField);
		}
	};

	public InverseBindingListener usernameWatcher = new InverseBindingListener() {
		@Override
		public final void onChange() {
			BindingAdapters.readText(usernameField);
		}
	};

	public InverseBindingListener passwordWatcher = new InverseBindingListener() {
		@Override
		public final void onChange() {
			BindingAdapters.readText(passwordField);
		}
	};

	public InverseBindingListener urlWatcher = new InverseBindingListener() {
		@Override
		public final void onChange() {
			BindingAdapters.readText(urlField);
		}
	};
}

/*
 * Data binding for the login form layout. The public constructor collects the layout's views into
 * an 18-slot array with mapBindings. The private constructor takes the four EditTexts from slots 2
 * to 5 for the base class, marks the binding dirty and asks for a rebind. executeBindings then
 * clears the four fields' text and attaches one inverse-binding listener to each field. dirtyFlags
 * is the state these methods share, and every access to it inside the methods is synchronized on
 * the binding.
 */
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

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class LoginFormBinding extends BaseFormBinding {

	/**
	 * Maps layout view ids to fixed slots 6 through 17 of the bindings array. Slots 0 to 5 are not
	 * listed here; mapBindings fills them from tagged views, which is why those views' tags are
	 * cleared in the constructor.
	 */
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

	/**
	 * Bit set of pending binding work. The constructor replaces the initial -1 with 0x2 before any
	 * binding runs, and executeBindings reads it and sets it back to zero.
	 */
	public long dirtyFlags = -1L;

	public LoginFormBinding(
			androidx.databinding.DataBindingComponent bindingComponent,
			View root
	) {
		// 18 is the highest slot index, 17 for tvHelp, plus one; a smaller count would leave no
		// slot for the last mapped views.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIdMap));
	}

	private LoginFormBinding(
			androidx.databinding.DataBindingComponent bindingComponent,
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

		// Slot 6 holds the view with id R.id.button, and it is passed to ViewHelper.bind only when
		// mapBindings found it in the layout.
		if (bindings[6] != null) {
			ViewHelper.bind((View) bindings[6]);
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

		// Clearing these tags removes the markers mapBindings read to place the views into slots 0
		// to 5.
		nameField.setTag(null);
		usernameField.setTag(null);
		passwordField.setTag(null);
		urlField.setTag(null);
		((ScrollView) bindings[0]).setTag(null);
		((ConstraintLayout) bindings[1]).setTag(null);

		// Storing the binding under R.id.dataBinding on the root lets DataBindingUtil.getBinding
		// on that root return this instance.
		root.setTag(R.id.dataBinding, this);

		synchronized (this) {
			// 0x2 matches both masks tested in executeBindings, so the first pass both clears the
			// text and attaches the watchers.
			dirtyFlags = 0x2L;
		}

		requestRebind();
	}

	@Override
	public final void executeBindings() {
		long _dirty;

		synchronized (this) {
			// The flags are copied and zeroed under the lock, so flags set by another thread while
			// bindings run are kept for the next pass instead of being lost.
			_dirty = dirtyFlags;
			dirtyFlags = 0L;
		}

		// Example: after construction _dirty is 0x2, and 0x2 & 0x3 = 0x2, so all four fields get
		// null text. Nothing in this class sets bit 0x1 on its own, so this block and the next run
		// together.
		if ((_dirty & 0x3L) != 0L) {
			TextViewBindingAdapter.setText(this.nameField, null);
			TextViewBindingAdapter.setText(this.usernameField, null);
			TextViewBindingAdapter.setText(this.passwordField, null);
			TextViewBindingAdapter.setText(this.urlField, null);
		}

		if ((_dirty & 0x2L) != 0L) {
			// The last argument is the listener that data binding calls after each text change;
			// the before, on and after callbacks are left null.
			TextViewBindingAdapter.setTextWatcher(this.nameField, null, null, null, nameWatcher);
			TextViewBindingAdapter.setTextWatcher(this.usernameField, null, null, null, usernameWatcher);
			TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, passwordWatcher);
			TextViewBindingAdapter.setTextWatcher(this.urlField, null, null, null, urlWatcher);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// Returns true until executeBindings has taken the flags, for example right after
			// construction or after invalidateAll, when dirtyFlags is 0x2.
			return dirtyFlags != 0L;
		}
	}

	/**
	 * Each of the four watchers reads its field's current text as a String and discards the
	 * result, so a text change updates no binding variable.
	 */
	public InverseBindingListener nameWatcher = new InverseBindingListener() {
		@Override
		public final void onChange() {
			TextViewBindingAdapter.getTextString(nameField);
		}
	};

	public InverseBindingListener usernameWatcher = new InverseBindingListener() {
		@Override
		public final void onChange() {
			TextViewBindingAdapter.getTextString(usernameField);
		}
	};

	public InverseBindingListener passwordWatcher = new InverseBindingListener() {
		@Override
		public final void onChange() {
			TextViewBindingAdapter.getTextString(passwordField);
		}
	};

	public InverseBindingListener urlWatcher = new InverseBindingListener() {
		@Override
		public final void onChange() {
			TextViewBindingAdapter.getTextString(urlField);
		}
	};

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			// Plain assignment instead of OR-ing, because 0x2 already selects both blocks in
			// executeBindings.
			dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// Accepts any variable id and value and stores nothing.
		return true;
	}

	@Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Returns false in every case, so a field change never schedules a rebind.
		return false;
	}
}

/*
 * Handles a login settings layout whose four inputs are not backed by any model. On construction
 * it maps 11 views, clears their tags, prepares four listeners that read input text and discard
 * it, and schedules a pass with flag 2. executeBindings blanks all four inputs whenever bit 0 or
 * bit 1 is set, and attaches the text watchers when bit 1 is set. Both the first pass and each
 * invalidateAll therefore end with empty fields.
 */
package app.player.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.lplay.lplayer.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class SettingsLoginLandBinding extends BaseFormBinding {

    /**
     * Covers slots 7 to 10. The constructor casts slots 0 and 1 to a ScrollView and a LinearLayout
     * and passes slots 2 to 5 to the base as inputs, and slot 6 is optional.
     */
    public static final SparseIntArray sViewsWithIds;

    public androidx.databinding.InverseBindingListener firstListener;

    public androidx.databinding.InverseBindingListener secondListener;

    public androidx.databinding.InverseBindingListener thirdListener;

    public androidx.databinding.InverseBindingListener fourthListener;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlPassword, 7);
        sViewsWithIds.put(R.id.ic_eyes, 8);
        sViewsWithIds.put(R.id.buttonVpn, 9);
        sViewsWithIds.put(R.id.buttonActivationCode, 10);
    }

    public SettingsLoginLandBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The bindings array needs 11 slots to reach index 10.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, sViewsWithIds));
    }

    private SettingsLoginLandBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (EditText) bindings[2], (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[5]);
        // Overwritten with 2 at the end of the constructor, before any pass reads it.
        this.mDirtyFlags = -1;
        this.nameField.setTag(null);
        this.usernameField.setTag(null);
        this.passwordField.setTag(null);
        this.urlField.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // ViewHelper.bind is skipped when slot 6 is null.
        if (bindings[6] != null) {
            ViewHelper.bind((View) bindings[6]);
        }
        view.setTag(R.id.dataBinding, this);
        // This layout has no model, so the read text is not stored anywhere.
        this.firstListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public final void onChange() {
                TextViewBindingAdapter.getTextString(SettingsLoginLandBinding.this.nameField);
            }
        };
        this.secondListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public final void onChange() {
                TextViewBindingAdapter.getTextString(SettingsLoginLandBinding.this.usernameField);
            }
        };
        this.thirdListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public final void onChange() {
                TextViewBindingAdapter.getTextString(SettingsLoginLandBinding.this.passwordField);
            }
        };
        this.fourthListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public final void onChange() {
                TextViewBindingAdapter.getTextString(SettingsLoginLandBinding.this.urlField);
            }
        };
        // Flag 2 makes the first pass blank the inputs (2 & 3 is nonzero) and attach the watchers
        // (2 & 2 is nonzero).
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are taken and zeroed atomically, so work requested during this pass is kept for a
        // later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Writing null blanks each input, so anything typed is wiped on every such pass.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.nameField, null);
            TextViewBindingAdapter.setText(this.usernameField, null);
            TextViewBindingAdapter.setText(this.passwordField, null);
            TextViewBindingAdapter.setText(this.urlField, null);
        }
        // In the first pass this runs after the inputs are blanked, so that blanking does not
        // reach the listeners. Later blanking can reach them, and they only read the text.
        if ((dirtyFlags & 2) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.nameField, null, null, null, this.firstListener);
            TextViewBindingAdapter.setTextWatcher(this.usernameField, null, null, null, this.secondListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, this.thirdListener);
            TextViewBindingAdapter.setTextWatcher(this.urlField, null, null, null, this.fourthListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction until the first pass, and from each invalidateAll until
            // the next.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any pending bits become 2, so the next pass blanks the inputs and attaches the
            // watchers again.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Claims every variable id as handled while storing nothing.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no tracked observable fields, so every call returns false.
        return false;
    }
}

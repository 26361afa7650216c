package app.player.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.lplay.lplayer.R;

import adapters.BindingAdapters;

public final class SettingsLoginBinding extends BaseFormBinding {

    public static final SparseIntArray sViewsWithIds;

    public androidx.databinding.f_2 firstListener;

    public androidx.databinding.f_2 secondListener;

    public androidx.databinding.f_2 thirdListener;

    public androidx.databinding.f_2 fourthListener;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlPassword, 7);
        sViewsWithIds.put(R.id.ic_eyes, 8);
        sViewsWithIds.put(R.id.buttonVpn, 9);
        sViewsWithIds.put(R.id.buttonActivationCode, 10);
    }

    public SettingsLoginBinding(androidx.databinding.d_2 bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.i(bindingComponent, view, 11, sViewsWithIds));
    }

    private SettingsLoginBinding(androidx.databinding.d_2 bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (EditText) bindings[2], (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[5]);
        this.mDirtyFlags = -1;
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.fourthInput.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        if (bindings[6] != null) {
            ViewHelper.bind((View) bindings[6]);
        }
        view.setTag(R.id.dataBinding, this);
        // This layout has no model, so the read text is not stored anywhere.
        this.firstListener = new androidx.databinding.f_2() {
            @Override
            public final void a() {
                BindingAdapters.getText(SettingsLoginBinding.this.firstInput);
            }
        };
        this.secondListener = new androidx.databinding.f_2() {
            @Override
            public final void a() {
                BindingAdapters.getText(SettingsLoginBinding.this.secondInput);
            }
        };
        this.thirdListener = new androidx.databinding.f_2() {
            @Override
            public final void a() {
                BindingAdapters.getText(SettingsLoginBinding.this.thirdInput);
            }
        };
        this.fourthListener = new androidx.databinding.f_2() {
            @Override
            public final void a() {
                BindingAdapters.getText(SettingsLoginBinding.this.fourthInput);
            }
        };
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        k();
    }

    @Override
    public final void b() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            BindingAdapters.setText(this.firstInput, null);
            BindingAdapters.setText(this.secondInput, null);
            BindingAdapters.setText(this.thirdInput, null);
            BindingAdapters.setText(this.fourthInput, null);
        }
        if ((dirtyFlags & 2) != 0) {
            BindingAdapters.setTextListener(this.firstInput, this.firstListener);
            BindingAdapters.setTextListener(this.secondInput, this.secondListener);
            BindingAdapters.setTextListener(this.thirdInput, this.thirdListener);
            BindingAdapters.setTextListener(this.fourthInput, this.fourthListener);
        }
    }

    @Override
    public final boolean d() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

}

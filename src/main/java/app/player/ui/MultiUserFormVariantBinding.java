/*
 * Keeps four EditText inputs and the name and three P values of a LogViewModel's user in step in
 * both directions. Construction maps the views, clears their tags, creates an inverse listener for
 * each input and schedules a first pass with flag 2. executeBindings takes and resets mDirtyFlags.
 * Either bit refreshes the input text from the user, and bit 1 also hooks text watchers so that
 * typing runs the listeners and updates the user. setViewModel adds bit 0 only, so replacing the
 * model re-fills the text and keeps the existing watchers.
 */
package app.player.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.velbevel.devplayer.models.MultiUserDBModel;
import com.velbevel.devplayer.viewmodels.LogViewModel;
import com.lplay.lplayer.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class MultiUserFormVariantBinding extends FormBindingBase {

    /**
     * Gives slots 7 to 21 of the bindings array. Slots 0 to 6 are not listed: 0 is a ScrollView, 1
     * a LinearLayout, 2 to 5 the inputs, and 6 an optional view.
     */
    public static final SparseIntArray sViewsWithIds;

    public androidx.databinding.InverseBindingListener nameListener;

    public androidx.databinding.InverseBindingListener passwordOneListener;

    public androidx.databinding.InverseBindingListener passwordTwoListener;

    public androidx.databinding.InverseBindingListener passwordThreeListener;

    /**
     * Pending-work bits for executeBindings; a value of zero means the views are up to date.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivImage, 7);
        sViewsWithIds.put(R.id.top_view, 8);
        sViewsWithIds.put(R.id.buttonRefreshDNS, 9);
        sViewsWithIds.put(R.id.tvHelp, 10);
        sViewsWithIds.put(R.id.textinputlayour_name, 11);
        sViewsWithIds.put(R.id.textinputlayour_username, 12);
        sViewsWithIds.put(R.id.rlPassword, 13);
        sViewsWithIds.put(R.id.textinputlayour_password, 14);
        sViewsWithIds.put(R.id.ic_eyes, 15);
        sViewsWithIds.put(R.id.text_url, 16);
        sViewsWithIds.put(R.id.textinputlayout_url, 17);
        sViewsWithIds.put(R.id.ll_dns_option, 18);
        sViewsWithIds.put(R.id.etDNSText, 19);
        sViewsWithIds.put(R.id.buttonVpn, 20);
        sViewsWithIds.put(R.id.buttonActivationCode, 21);
    }

    public MultiUserFormVariantBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // The array has 22 slots, enough for index 21, the last one in sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 22, null, sViewsWithIds));
    }

    private MultiUserFormVariantBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The inputs come from slots 2 to 5, matched to name, P1, P2 and P3 by the listeners
        // below.
        super(bindingComponent, view, (EditText) bindings[2], (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[5]);
        // Overwritten with 2 near the end of the constructor, before any pass reads it.
        this.mDirtyFlags = -1;
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Slot 6 is not in sViewsWithIds and may be null, so ViewHelper.bind runs only when a view
        // was mapped there.
        if (bindings[6] != null) {
            ViewHelper.bind((View) bindings[6]);
        }
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        this.fourthInput.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil.getBinding find it from
        // the root view.
        view.setTag(R.id.dataBinding, this);
        this.nameListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public final void onChange() {
                String text = TextViewBindingAdapter.getTextString(MultiUserFormVariantBinding.this.firstInput);
                MultiUserFormVariantBinding multiUserFormVariantBinding = MultiUserFormVariantBinding.this;
                LogViewModel viewModel = multiUserFormVariantBinding.viewModel;
                // Text typed while viewModel or its user is null is dropped. All four listeners
                // follow this rule.
                if ((viewModel != null ? 1 : 0) != 0) {
                    MultiUserDBModel user = viewModel.user;
                    if ((user == null ? 0 : 1) != 0) {
                        user.setName(text);
                    }
                }
            }
        };
        this.passwordOneListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public final void onChange() {
                String text = TextViewBindingAdapter.getTextString(MultiUserFormVariantBinding.this.secondInput);
                MultiUserFormVariantBinding multiUserFormVariantBinding = MultiUserFormVariantBinding.this;
                LogViewModel viewModel = multiUserFormVariantBinding.viewModel;
                if ((viewModel != null ? 1 : 0) != 0) {
                    MultiUserDBModel user = viewModel.user;
                    if ((user == null ? 0 : 1) != 0) {
                        user.setP1(text);
                    }
                }
            }
        };
        this.passwordTwoListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public final void onChange() {
                String text = TextViewBindingAdapter.getTextString(MultiUserFormVariantBinding.this.thirdInput);
                MultiUserFormVariantBinding multiUserFormVariantBinding = MultiUserFormVariantBinding.this;
                LogViewModel viewModel = multiUserFormVariantBinding.viewModel;
                if ((viewModel != null ? 1 : 0) != 0) {
                    MultiUserDBModel user = viewModel.user;
                    if ((user == null ? 0 : 1) != 0) {
                        user.setP2(text);
                    }
                }
            }
        };
        this.passwordThreeListener = new androidx.databinding.InverseBindingListener() {
            @Override
            public final void onChange() {
                String text = TextViewBindingAdapter.getTextString(MultiUserFormVariantBinding.this.fourthInput);
                MultiUserFormVariantBinding multiUserFormVariantBinding = MultiUserFormVariantBinding.this;
                LogViewModel viewModel = multiUserFormVariantBinding.viewModel;
                if ((viewModel != null ? 1 : 0) != 0) {
                    MultiUserDBModel user = viewModel.user;
                    if ((user == null ? 0 : 1) != 0) {
                        user.setP3(text);
                    }
                }
            }
        };
        // Flag 2 makes the first pass do both jobs: 2 & 3 fills the text and 2 & 2 attaches the
        // watchers.
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Applies pending changes: refreshes the inputs from the user and, when bit 1 is set, links
     * the inputs back to it.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        LogViewModel viewModel;
        String p1;
        String p2;
        MultiUserDBModel user;
        String p3;
        String name;
        // bit 0: view model changed, bit 1: initial binding
        synchronized (this) {
            // Swapping the flags for zero inside the lock means bits set while this pass runs are
            // kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        viewModel = this.viewModel;
        name = null;
        // Worked case: setViewModel alone leaves flags 1, and 1 & 3 = 1, so the user's values are
        // fetched. With flags 0 nothing is fetched or written.
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                user = viewModel.user;
            } else {
                user = null;
            }
            // A null model or null user leaves all four values null, so the inputs end up empty.
            if (user != null) {
                name = user.getName();
                p3 = user.getP3();
                p2 = user.getP2();
                p1 = user.getP1();
            } else {
                p3 = null;
                p2 = null;
                p1 = null;
            }
        } else {
            // Never written to the views, since the write needs the same nonzero test. These
            // assignments only satisfy definite assignment.
            p3 = null;
            p2 = null;
            p1 = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // During the first pass the watchers are not yet attached, so this fill does not reach
            // the listeners. In later passes a changed text does reach them, and they store the
            // same value back into user.
            TextViewBindingAdapter.setText(this.firstInput, name);
            TextViewBindingAdapter.setText(this.secondInput, p1);
            TextViewBindingAdapter.setText(this.thirdInput, p2);
            TextViewBindingAdapter.setText(this.fourthInput, p3);
        }
        // Skipped when only bit 0 is set, as after setViewModel. The watchers from the first pass
        // remain and look up viewModel on each edit.
        if ((dirtyFlags & 2) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, this.nameListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, this.passwordOneListener);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, null, null, this.passwordTwoListener);
            TextViewBindingAdapter.setTextWatcher(this.fourthInput, null, null, null, this.passwordThreeListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Returns true from construction until the first pass, and after each setViewModel or
        // invalidateAll until the next one.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setViewModel(LogViewModel viewModel) {
        // Assigning the field before raising the bit ensures the scheduled pass sees the new
        // model. If the first pass is still pending, the flags become 3.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with 2, so the next pass fills the text again (2 & 3) and
            // attaches the watchers again (2 & 2).
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id; only setViewModel supplies the model.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Extends BaseStreamFragment with a third set of context and injection fields, and hands the
 * fragment, as a StreamFragment, to the component's onResult once. contextWrapper3 wraps whatever
 * super.getContext() yields. Both onAttach overloads create the wrapper before injectIfNeeded, and
 * the Activity overload first rejects a re-attach to a different activity.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltSubFragment extends BaseStreamFragment {

    public ContextWrapper contextWrapper3;
    public boolean contextInitialized3;
    /**
     * Set before onResult runs, so the callback fires at most once per instance.
     */
    public boolean injectionDone3 = false;

    private void ensureContext3() {
        if (contextWrapper3 == null) {
            Context base = super.getContext();
            contextWrapper3 = FragmentComponentManager.createContextWrapper(base, this);
            contextInitialized3 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when detached, unless the get-context fix flag was disabled when the
        // wrapper was made.
        if (super.getContext() == null && !contextInitialized3) return null;
        ensureContext3();
        return contextWrapper3;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper3;
        // A null contextWrapper3 means a first attach, which always passes.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext3();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext3();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injectionDone3) {
            injectionDone3 = true;
            // Requires generatedComponent() to return a ResultCallback and this to be a
            // StreamFragment; otherwise ClassCastException.
            ResultCallback listener = (ResultCallback) generatedComponent();
            StreamFragment fragment = (StreamFragment) this;
            listener.onResult(fragment);
        }
    }
}

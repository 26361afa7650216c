/*
 * Extends BaseStreamFragment with its own wrapped context and a single onResume call on the
 * component. It keeps separate contextWrapper2, contextInitialized2 and injectionDone2 fields and
 * wraps whatever super.getContext() returns. Both onAttach overloads build the wrapper before
 * calling injectIfNeeded, and the Activity overload first rejects a re-attach to a different
 * activity.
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

public abstract class HiltInjectableFragment extends BaseStreamFragment {

    public ContextWrapper contextWrapper2;
    public boolean contextInitialized2;
    /**
     * Guards the onResume call; it is set before the call, so the call never repeats on this
     * instance.
     */
    public boolean injectionDone2 = false;

    private void ensureContext2() {
        if (contextWrapper2 == null) {
            Context baseContext = super.getContext();
            contextWrapper2 = FragmentComponentManager.createContextWrapper(baseContext, this);
            contextInitialized2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null once detached, unless the get-context fix flag was disabled when the
        // wrapper was made.
        if (super.getContext() == null && !contextInitialized2) return null;
        ensureContext2();
        return contextWrapper2;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper2;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext2();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext2();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views get a wrapper around the inflater's context, not contextWrapper2.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void injectIfNeeded() {
    if (!injectionDone2) {
        injectionDone2 = true;
        // Requires generatedComponent() to return a ResumeHandler and this to be a
        // CategoryFragment2; otherwise ClassCastException.
        ResumeHandler resumeHandler = (ResumeHandler) generatedComponent();
        CategoryFragment2 fragment = (CategoryFragment2) this;
        resumeHandler.onResume();
    }
}
}

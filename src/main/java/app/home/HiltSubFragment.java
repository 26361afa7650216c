package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.android.internal.managers.f_2;

public abstract class HiltSubFragment extends BaseStreamFragment {

    public ViewComponentManager$FragmentContextWrapper contextWrapper3;
    public boolean contextInitialized3;
    public boolean injectionDone3 = false;

    private void ensureContext3() {
        if (contextWrapper3 == null) {
            Context base = super.A();
            contextWrapper3 = new ViewComponentManager$FragmentContextWrapper(base, this);
            contextInitialized3 = kb.a_2.a(super.A());
        }
    }

    @Override
    public final Context A() {
        if (super.A() == null && !contextInitialized3) return null;
        ensureContext3();
        return contextWrapper3;
    }

    @Override
    public final void V(Activity activity) {
        super.V(activity);
        ViewComponentManager$FragmentContextWrapper wrapper = contextWrapper3;
        ta.a_2.a(
                wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext3();
        injectIfNeeded();
    }

    @Override
    public final void W(Context context) {
        super.W(context);
        ensureContext3();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater c0(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.c0(savedInstanceState);
        return inflater.cloneInContext(
                new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final void injectIfNeeded() {
        if (!injectionDone3) {
            injectionDone3 = true;
            ResultCallback listener = (ResultCallback) h();
            StreamFragment fragment = (StreamFragment) this;
            listener.onResult(fragment);
        }
    }
}

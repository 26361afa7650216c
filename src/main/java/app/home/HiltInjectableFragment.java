package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.android.internal.managers.f_2;

public abstract class HiltInjectableFragment extends BaseStreamFragment {

    public ViewComponentManager$FragmentContextWrapper contextWrapper2;
    public boolean contextInitialized2;
    public boolean injectionDone2 = false;

    private void ensureContext2() {
        if (contextWrapper2 == null) {
            Context baseContext = super.A();
            contextWrapper2 = new ViewComponentManager$FragmentContextWrapper(baseContext, this);
            contextInitialized2 = kb.a_2.a(super.A());
        }
    }

    @Override
    public final Context A() {
        if (super.A() == null && !contextInitialized2) return null;
        ensureContext2();
        return contextWrapper2;
    }

    @Override
    public final void V(Activity activity) {
        super.V(activity);
        ViewComponentManager$FragmentContextWrapper wrapper = contextWrapper2;
        ta.a_2.a(
                wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext2();
        injectIfNeeded();
    }

    @Override
    public final void W(Context context) {
        super.W(context);
        ensureContext2();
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
    if (!injectionDone2) {
        injectionDone2 = true;
        ResumeHandler resumeHandler = (ResumeHandler) h();
        CategoryFragment2 fragment = (CategoryFragment2) this;
        resumeHandler.onResume();
    }
}
}

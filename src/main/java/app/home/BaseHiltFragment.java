package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.android.internal.managers.f_2;

public abstract class BaseHiltFragment extends Fragment implements pb.b_2 {

    public volatile f_2 componentManager;
    public final Object componentLock = new Object();

    public boolean injectionDone = false;

    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextInitialized;

    @Override
    public final Object h() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.h();
    }

    @Override
    public Context A() {
        if (super.A() == null && !contextInitialized) return null;
        ensureContext();
        return contextWrapper;
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper =
                    new ViewComponentManager$FragmentContextWrapper(super.A(), this);
            contextInitialized = kb.a_2.a(super.A());
        }
    }

    @Override
    public void V(Activity activity) {
        K = true;
        // Check if we are re-attaching with a different Context.
        ViewComponentManager$FragmentContextWrapper wrapper = contextWrapper;
        ta.a_2.a(
                wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureContext();
        injectIfNeeded();
    }

    @Override
    public void W(Context context) {
        super.W(context);
        ensureContext();
        injectIfNeeded();
    }

    public void injectIfNeeded() {
    if (!injectionDone) {
        injectionDone = true;
        ActivityInjector activityInjector = (ActivityInjector) h();
        BaseStreamFragment fragment = (BaseStreamFragment) this;
        activityInjector.inject2();
    }
}

    @Override
    public LayoutInflater c0(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.c0(savedInstanceState);
        return inflater.cloneInContext(
                new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final androidx.lifecycle.k0_2.b_2 k() {
        return nb.a_2.b(this, super.k());
    }
}

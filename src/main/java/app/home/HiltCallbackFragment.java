package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.android.internal.managers.f_2;

public abstract class HiltCallbackFragment extends Fragment implements pb.b_2 {

    public volatile f_2 componentManager;
    public final Object componentLock = new Object();

    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean contextInitialized;
    public boolean injectionDone = false;

    @Override
    public final Context A() {
        if (super.A() == null && !contextInitialized) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    public final void ensureContext() {
        if(contextWrapper == null) {
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.A(), this);
            contextInitialized = kb.a_2.a(super.A());
        }
    }

    @Override
    public final void V(Activity activity) {
        K = true;
        ViewComponentManager$FragmentContextWrapper wrapper = contextWrapper;
        ta.a_2.a(
                wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureContext();
        if (!injectionDone) {
            injectionDone = true;
            FragmentInjector injector = (FragmentInjector) h();
            CategoryFragment fragment = (CategoryFragment) this;
            injector.inject(fragment);
        }
    }

    @Override
    public final void W(Context context) {
        super.W(context);
        ensureContext();
        if (!injectionDone) {
            injectionDone = true;
            FragmentInjector injector = (FragmentInjector) h();
            CategoryFragment fragment = (CategoryFragment) this;
            injector.inject(fragment);
        }
    }

    @Override
    public final LayoutInflater c0(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.c0(savedInstanceState);
        return inflater.cloneInContext(
                new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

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
    public final androidx.lifecycle.k0_2.b_2 k() {
        return nb.a_2.b(this, super.k());
    }
}

/*
 * Base activity wired to Hilt: each constructor registers a context-available listener that runs
 * injectOnce, which asks the lazily created activity component to inject the PlayerActivity
 * fields. The view model factory is routed through Hilt as well.
 */
package app.player;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lplay.lplayer.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base player activity that lazily creates its component manager and injects
 * its fields once.
 */
public abstract class InjectableActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new ActivityInjectListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field makes a manager built under the lock fully
        // visible to threads that skip the lock, and the second check stops two threads each
        // creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public void injectOnce() {
        // The flag is set before injecting, so any later or nested call returns at once; the cast
        // requires every concrete subclass to be a PlayerActivity.
        if (injected) return;
        injected = true;
        ((PlayerInjector) generatedComponent()).injectPlayer((PlayerActivity) this);
    }

    // The layout is always the player layout, whatever id is passed in.
    public InjectableActivity(int layoutId) {
        super(R.layout.exo_player);
        addOnContextAvailableListener(new ActivityInjectListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

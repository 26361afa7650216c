package app.player;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.lplay.lplayer.R;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base player activity that lazily creates its component manager and injects
 * its fields once.
 */
public abstract class InjectableActivity extends AppCompatActivity implements pb.b_2 {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        Z(new ActivityInjectListener(this));
    }

    @Override
    public final Object h() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.h();
    }

    public void injectOnce() {
        if (injected) return;
        injected = true;
        ((PlayerInjector) h()).injectPlayer((PlayerActivity) this);
    }

    // The layout is always the player layout, whatever id is passed in.
    public InjectableActivity(int layoutId) {
        super(R.layout.exo_player);
        Z(new ActivityInjectListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return nb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}

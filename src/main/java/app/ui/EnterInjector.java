/*
 * Context-available listener registered by EnterBase's constructor. When the activity's context
 * becomes available, it checks and sets the activity's injected flag, casts the generated
 * component to EnterCallback and calls onEnterReady, doing the same steps as EnterBase.injectOnce.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.EnterActivity;

public final class EnterInjector implements OnContextAvailableListener {

        public final EnterBase activity;

        public EnterInjector(EnterBase activity) {
            this.activity = activity;
        }

        @Override
        public void onContextAvailable(Context context) {
            if (activity.injected) return;
            // Set before the call, so a later injectOnce or a repeat callback returns without a
            // second onEnterReady.
            activity.injected = true;

            EnterCallback entryPoint =
                    (EnterCallback) activity.generatedComponent();
            // fails fast if this is not the concrete activity
            EnterActivity enterActivity = (EnterActivity) activity;

            entryPoint.onEnterReady();
        }
    }

package app.ui;

import com.velbevel.devplayer.activities.EnterActivity;

public final class EnterInjector implements a.b_2 {

        public final EnterBase activity;

        public EnterInjector(EnterBase activity) {
            this.activity = activity;
        }

        @Override
        public void a() {
            if (activity.injected) return;
            activity.injected = true;

            EnterCallback entryPoint =
                    (EnterCallback) activity.h();
            // fails fast if this is not the concrete activity
            EnterActivity enterActivity = (EnterActivity) activity;

            entryPoint.onEnterReady();
        }
    }

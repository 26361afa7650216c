package app.ui;

import com.velbevel.devplayer.activities.CatchUpActivity;

/** Injects the members of a {@link CatchUpActivity}. */
public interface ContentInjector {
    void injectCatchUp(CatchUpActivity catchUpActivity);
}

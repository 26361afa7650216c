package app.ui;

import com.velbevel.devplayer.activities.PlayerSelectionActivity;

/** Injects the members of a {@link PlayerSelectionActivity}. */
public interface ScreenInjector {
    void injectPlayerSelection(PlayerSelectionActivity playerSelectionActivity);
}

/*
 * Hook that is handed the parental control activity as its only argument.
 */
package app.ui;

import com.velbevel.devplayer.activities.ParentalControlActivity;

public interface ParentalControlCallback {
    void onParentalControlReady(ParentalControlActivity parentalControlActivity);
}

/*
 * Callback receiving the StreamActivity that StreamInjectingActivity passes during injection.
 */
package app.ui;

import com.velbevel.devplayer.activities.StreamActivity;

public interface StreamLauncher {
    void launchStream(StreamActivity activity);
}

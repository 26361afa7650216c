/*
 * Fills a StreamActivity's fields on the first available context by calling launchStream on its
 * component.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.StreamActivity;

public final class StreamActivityInjector implements OnContextAvailableListener {
    public final StreamInjectingActivity activity;

    public StreamActivityInjector(StreamInjectingActivity injectingActivity) {
        this.activity = injectingActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        StreamInjectingActivity injectingActivity = activity;
        // Setting injected first stops a repeated context event from injecting again. Both casts
        // throw on a mismatched component or activity type.
        if (!injectingActivity.injected) {
            injectingActivity.injected = true;
            ((StreamLauncher) injectingActivity.generatedComponent()).launchStream((StreamActivity) injectingActivity);
        }
    }
}

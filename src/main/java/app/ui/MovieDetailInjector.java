/*
 * Context-available listener that hands the owning movie detail activity to onMovieDetail on its
 * generated component. The shared injected flag makes it skip when inject() already ran.
 */
package app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velbevel.devplayer.activities.MovieDetailActivity;

public final class MovieDetailInjector implements OnContextAvailableListener {
    public final MovieDetailBaseActivity owner;

    public MovieDetailInjector(MovieDetailBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!this.owner.injected) {
            // Set before the callback so a later inject() returns early.
            this.owner.injected = true;
            ((MovieDetailCallback) this.owner.generatedComponent()).onMovieDetail((MovieDetailActivity) this.owner);
        }
    }
}

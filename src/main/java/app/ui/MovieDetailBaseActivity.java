/*
 * Base for the movie detail screen; inject() or the registered MovieDetailInjector, whichever runs
 * first, passes this activity once to onMovieDetail on the generated component.
 */
package app.ui;

import com.velbevel.devplayer.activities.MovieDetailActivity;

public abstract class MovieDetailBaseActivity extends ImmersiveActivity {
    public boolean injected = false;

    public MovieDetailBaseActivity() {
        addOnContextAvailableListener(new MovieDetailInjector(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((MovieDetailCallback) this.generatedComponent()).onMovieDetail((MovieDetailActivity) this);
        }
    }
}

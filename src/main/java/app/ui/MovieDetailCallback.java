package app.ui;

import com.velbevel.devplayer.activities.MovieDetailActivity;

/**
 * Callback that receives a {@link MovieDetailActivity}.
 */
public interface MovieDetailCallback {
    /**
     * Called with the MovieDetailActivity that the callback acts on.
     */
    void onMovieDetail(MovieDetailActivity activity);
}

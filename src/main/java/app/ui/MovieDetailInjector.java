package app.ui;

import com.velbevel.devplayer.activities.MovieDetailActivity;

public final class MovieDetailInjector implements a.b_2 {
    public final MovieDetailBaseActivity owner;

    public MovieDetailInjector(MovieDetailBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        if (!this.owner.injected) {
            this.owner.injected = true;
            ((MovieDetailCallback) this.owner.h()).onMovieDetailReady((MovieDetailActivity) this.owner);
        }
    }
}

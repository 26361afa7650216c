/*
 * Declares the single call that fills a SeriesDetailActivity's fields.
 */
package app.ui;

import com.velbevel.devplayer.activities.SeriesDetailActivity;

public interface SeriesDetailActivityInjector {
    void injectSeriesDetail(SeriesDetailActivity seriesDetailActivity);
}

package app.widget;

import android.view.View;

/**
 * Owner of the last click lambda merged into {@code app.ui.ClickDispatcher2} (its default case).
 */
public interface SearchTarget {

    void onSearch(View view);

    static void doSearch(SearchTarget target, View view) {
        target.onSearch(view);
    }
}

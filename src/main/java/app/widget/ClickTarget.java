package app.widget;

import android.view.View;

/**
 * Owner of the last click lambda merged into {@code app.ui.ClickDispatcher} (its default case).
 */
public interface ClickTarget {

    void onClick(View view);

    static void handleClick(ClickTarget target, View view) {
        target.onClick(view);
    }
}

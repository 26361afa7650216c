/*
 * Callback that is handed a DashboardActivity to bind through bindDashboard.
 */
package app.ui;

import com.velbevel.devplayer.activities.DashboardActivity;

public interface DashboardCallback {
    void bindDashboard(DashboardActivity act);
}

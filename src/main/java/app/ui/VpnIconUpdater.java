/*
 * Runnable that shows or hides the dashboard's ivVpn icon according to the flag captured at
 * construction. Every run applies that same value, and if the icon is not found in the view cache,
 * the run does nothing.
 */
package app.ui;

import android.widget.ImageView;

import app.ui.click.ErrorLogger;
import com.velbevel.devplayer.activities.DashboardActivity;
import com.lplay.lplayer.R;

public final class VpnIconUpdater implements Runnable {
    public final DashboardActivity activity;
    public final boolean visible;

    public VpnIconUpdater(DashboardActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        DashboardActivity dashboard = activity;
        boolean show = visible;
        ImageView vpnIcon = (ImageView) dashboard.findCachedView(R.id.ivVpn);
        if (vpnIcon != null) {
            ErrorLogger.setVisible(vpnIcon, show);
        }
    }
}

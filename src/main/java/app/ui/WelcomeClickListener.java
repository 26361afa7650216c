/*
 * Click listener for the welcome screen that starts one of two activities from the WelcomeActivity
 * it holds: kind 0 opens M3uLoginActivity, and every other kind opens VPNConnectActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.velbevel.devplayer.activities.M3uLoginActivity;
import com.velbevel.devplayer.activities.WelcomeActivity;
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity;

public final class WelcomeClickListener implements View.OnClickListener {
        public final WelcomeActivity welcomeActivity;
        public final int kind;

        public WelcomeClickListener(WelcomeActivity a, int kind) {
            this.welcomeActivity = a;
            this.kind = kind;
        }

        @Override
        public void onClick(View v) {
            // Any non-zero kind, not only 1, goes to the VPN connect screen.
            if (kind != 0) {
                welcomeActivity.startActivity(
                        new Intent(welcomeActivity, VPNConnectActivity.class));
            } else {
                welcomeActivity.startActivity(
                        new Intent(welcomeActivity, M3uLoginActivity.class));
            }
        }
    }

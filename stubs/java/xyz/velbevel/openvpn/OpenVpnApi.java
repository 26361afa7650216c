// Stand-in for the vendor OpenVPN wrapper's engine start/stop (xyz.velbevel.openvpn over ics-openvpn's
// OpenVPNService; not public, not served by Maven Central). A VPN is not rebuilt: the profile is read
// (a "remote" line is required, "auth-user-pass" needs a user name) and the states the OpenVPN
// process would report are posted, on the main thread, through VpnStatus; no tunnel is made.
package xyz.velbevel.openvpn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.VpnStatus;

public final class OpenVpnApi {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private OpenVpnApi() {
    }

    public static void startVpn(Context context, String config, String username, String password) {
        handler.removeCallbacksAndMessages(null);
        String remote = null;
        boolean needsAuth = false;
        for (String line : config.split("\n")) {
            String l = line.trim();
            if (l.startsWith("remote ")) remote = l.substring(7).trim();
            if (l.startsWith("auth-user-pass")) needsAuth = true;
        }
        if (remote == null) {
            post(0, "NOPROCESS", "No remote in profile", ConnectionStatus.LEVEL_NOTCONNECTED);
            return;
        }
        post(0, "CONNECTING", remote, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        if (needsAuth && (username == null || username.isEmpty())) {
            post(500, "AUTH_FAILED", remote, ConnectionStatus.LEVEL_AUTH_FAILED);
            return;
        }
        post(500, "AUTH", remote, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        post(1000, "CONNECTED", remote, ConnectionStatus.LEVEL_CONNECTED);
    }

    public static void stopVpn() {
        handler.removeCallbacksAndMessages(null);
        post(0, "NOPROCESS", "Disconnected", ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    private static void post(long delayMs, String state, String message, ConnectionStatus level) {
        handler.postDelayed(() -> VpnStatus.updateStateString(state, message, 0, level), delayMs);
    }
}

// Stand-in for the vendor OpenVPN wrapper's xyz.velbevel.openvpn.VPNModel (not public, not served
// by Maven Central): the VPN profile the app fills in before connecting.
package xyz.velbevel.openvpn;

import android.net.Uri;

public class VPNModel {
    public String name;
    public String path;
    public String certificateType;
    public Uri fileUri;
    public String username;
    public String password;
    public int authType;
    public String category;
    public String server;
    public String config;
    public String packageName;
}

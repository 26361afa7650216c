package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.AppPrefs;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public final class MediaModule {
    public static a8.c_2.b_2 dataSourceFactory;
    public static z7.s_2.a_2 httpDataSourceFactory;
    public static g6.c_2 databaseProvider;
    public static File appFilesDir;
    public static a8.t_2 downloadCache;

    public static synchronized a8.a_2 getDownloadCache(Context context) {
        if (downloadCache == null) {
            if (appFilesDir == null) {
                appFilesDir = context.getExternalFilesDir(null);
                if (appFilesDir == null) {
                    appFilesDir = context.getFilesDir();
                }
            }
            File downloadDirectory = new File(appFilesDir, "downloads");
            if (databaseProvider == null) {
                databaseProvider = new g6.c_2(context);
            }
            downloadCache = new a8.t_2(
                    downloadDirectory,
                    new a8.q_2(),
                    databaseProvider);
        }
        return downloadCache;
    }

    public static synchronized z7.k_2.a_2 getHttpDataSourceFactory() {
        if (httpDataSourceFactory == null) {
            CookieManager manager = new CookieManager();
            manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            CookieHandler.setDefault(manager);
            httpDataSourceFactory = new z7.s_2.a_2();
            httpDataSourceFactory.e = true;
            SharedPreferences preferences = AppPrefs.preferences;
            String userAgent = preferences != null ? preferences.getString("userAgent", "Media Client") : null;
            httpDataSourceFactory.b = userAgent == null ? "Media Client" : userAgent;
        }
        return httpDataSourceFactory;
    }
}

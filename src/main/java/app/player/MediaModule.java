/*
 * Holds process-wide media singletons created lazily on first request: a download cache on disk
 * and an HTTP data source factory. Both getters are static synchronized, so concurrent first calls
 * still create one instance, which later calls return for the life of the process.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.AppPrefs;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public final class MediaModule {
    public static CacheDataSource.Factory dataSourceFactory;
    public static DefaultHttpDataSource.Factory httpDataSourceFactory;
    public static StandaloneDatabaseProvider databaseProvider;
    public static File appFilesDir;
    public static SimpleCache downloadCache;

    public static synchronized Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            // getExternalFilesDir returns null when external storage is unavailable, and internal
            // storage is used then; the first context passed fixes the directory.
            if (appFilesDir == null) {
                appFilesDir = context.getExternalFilesDir(null);
                if (appFilesDir == null) {
                    appFilesDir = context.getFilesDir();
                }
            }
            File downloadDirectory = new File(appFilesDir, "downloads");
            if (databaseProvider == null) {
                databaseProvider = new StandaloneDatabaseProvider(context);
            }
            // NoOpCacheEvictor never removes content, and keeping one SimpleCache matters because
            // SimpleCache allows only one instance per directory.
            downloadCache = new SimpleCache(
                    downloadDirectory,
                    new NoOpCacheEvictor(),
                    databaseProvider);
        }
        return downloadCache;
    }

    public static synchronized DataSource.Factory getHttpDataSourceFactory() {
        if (httpDataSourceFactory == null) {
            CookieManager manager = new CookieManager();
            manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
            // Installs a process-wide cookie handler so HTTP connections keep cookies, accepting
            // them only from the server that set them.
            CookieHandler.setDefault(manager);
            httpDataSourceFactory = new DefaultHttpDataSource.Factory();
            httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
            SharedPreferences preferences = AppPrefs.prefs;
            // Read once: a missing preference store or key gives "Media Client", and later
            // preference changes never reach the cached factory.
            String userAgent = preferences != null ? preferences.getString("userAgent", "Media Client") : null;
            httpDataSourceFactory.setUserAgent(userAgent == null ? "Media Client" : userAgent);
        }
        return httpDataSourceFactory;
    }
}

package di;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The app's Hilt module: the logging interceptor that AppComponent adds to the OkHttp clients.
 */
public final class ContextModule {

    public static HttpLoggingInterceptor provideConnectionPool() {
        return new HttpLoggingInterceptor();
    }
}

/*
 * Builds Retrofit services and OkHttp clients from one shared singleton. createApiService targets
 * the update server, whose URL is re-read from AppPrefs on every access of updateBaseUrl, while
 * createRetrofit takes any base URL. Both choose a client by scheme: https URLs go to
 * UnsafeHttpClient, and everything else goes to createHttpClient, whose clients all share one
 * body-level logging interceptor.
 */
package app.network

import app.prefs.AppPrefs
import app.util.UnsafeHttpClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {
    val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    /** The update server; the setting "update_url" points it elsewhere (a stand-in server). */
    private val updateBaseUrl: String
        get() = AppPrefs.prefs?.getString("update_url", null) ?: "http://backend.example/Api/v1/"

    fun createApiService(): ApiService? {
        val client = if (updateBaseUrl.startsWith("https")) {
            UnsafeHttpClient.createHttpClient()
        } else {
            createHttpClient()
        }

        return Retrofit.Builder()
            .baseUrl(updateBaseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * A null baseUrl becomes an empty string. Retrofit's baseUrl rejects that with
     * IllegalArgumentException, as it rejects any URL whose path does not end in a slash;
     * EpgLoader.fetchShortEpg catches this and reports failure.
     */
    fun createRetrofit(baseUrl: String?): Retrofit {
        val url = baseUrl ?: ""
        val client = if (url.startsWith("https")) {
            UnsafeHttpClient.createHttpClient()
        } else {
            createHttpClient()
        }

        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(loggingInterceptor)
            .build()
    }
}

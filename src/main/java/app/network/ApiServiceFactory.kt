/*
 * Creates ApiService instances for a given base URL from injected OkHttp pieces. Plain http URLs
 * reuse the injected httpClient. https URLs get a freshly built client with two-minute timeouts,
 * the header and logging interceptors, and an SSL context built on TrustAllManager with
 * TrustAllHostnameVerifier; no settings from the injected client carry over to it.
 */
package app.network

import app.util.TrustAllHostnameVerifier
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceFactory(
    val httpClient: OkHttpClient,
    val headerInterceptor: HeaderInterceptor,
    val loggingInterceptor: HttpLoggingInterceptor
) {
    fun createService(baseUrl: String): ApiService {
        val url = baseUrl.ifEmpty { "http://google.com" }

        val clientToUse: OkHttpClient? = if (url.startsWith("https")) {
            try {
                val trustAllCerts = arrayOf<TrustManager>(TrustAllManager())
                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustAllCerts, SecureRandom())
                val sslSocketFactory = sslContext.socketFactory
                OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(2, TimeUnit.MINUTES)
                    .addInterceptor(headerInterceptor)
                    .addInterceptor(loggingInterceptor)
                    .sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
                    .hostnameVerifier(TrustAllHostnameVerifier.INSTANCE)
                    .build()
            } catch (e: Exception) {
                e.printStackTrace()
                // If building the context fails, for example when SSLContext.getInstance throws,
                // the null result makes the builder below fall back to httpClient.
                null
            }
        } else {
            httpClient
        }

        return Retrofit.Builder()
            .baseUrl(url)
            .client(clientToUse ?: httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}

/*
 * Builds an OkHttpClient for network calls with a custom SSL socket factory and two-minute connect
 * and read timeouts. If any step of the SSL setup throws, the catch returns a simpler client
 * instead. That client has one-minute timeouts and the shared logging interceptor but no custom
 * SSL setup.
 */
package app.util

import app.network.ApiClient
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

object UnsafeHttpClient{
    
    fun createHttpClient(): OkHttpClient? {
        return try {
            // Both check methods have empty bodies, so they never throw and no certificate chain
            // is rejected; the accepted-issuers list is empty.
            val trustAllCerts:Array<TrustManager> = arrayOf( object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
            })
            // getInstance or init can throw, for example if the protocol name is unavailable;
            // either failure lands in the catch and yields the fallback client.
            val sslContext: SSLContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())
            val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder.connectTimeout(2, TimeUnit.MINUTES)
            builder.readTimeout(2, TimeUnit.MINUTES)
            // The same manager instance is passed again, cast from the array's TrustManager type
            // because OkHttp requires an X509TrustManager alongside the factory.
            builder.sslSocketFactory(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
            builder.hostnameVerifier(TrustAllHostnameVerifier.INSTANCE)
            builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback client without the custom SSL setup
            val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            builder.connectTimeout(1, TimeUnit.MINUTES)
            builder.readTimeout(1, TimeUnit.MINUTES)
            // Only the fallback client gets the logging interceptor; although the return type is
            // nullable, both branches return a built client.
            builder.addInterceptor(ApiClient.loggingInterceptor)
            builder.build()
        }
    }
}

package app.util

import app.network.ApiClient
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import ud.b0_2

object UnsafeHttpClient{
    
    fun createHttpClient(): b0_2? {
        return try {
            val trustAllCerts:Array<TrustManager> = arrayOf( object : X509TrustManager {
                override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
                override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
            })
            val sslContext: SSLContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())
            val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
            val builder: b0_2.a_2 = b0_2.a_2()
            builder.b(2, TimeUnit.MINUTES)
            builder.g(2, TimeUnit.MINUTES)
            builder.h(sslSocketFactory, trustAllCerts[0] as X509TrustManager)
            builder.d(TrustAllHostnameVerifier.INSTANCE)
            b0_2(builder)
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback client without the custom SSL setup
            val builder: b0_2.a_2 = b0_2.a_2()
            builder.b(1, TimeUnit.MINUTES)
            builder.g(1, TimeUnit.MINUTES)
            builder.a(ApiClient.connectionPool)
            b0_2(builder)
        }
    }
}

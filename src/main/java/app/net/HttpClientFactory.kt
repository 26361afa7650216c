/*
 * Derives an OkHttp client from the shared base client in HttpConfig, adding an optional read
 * timeout and TLS backed by the platform's default trust store and hostname verifier. The trust
 * manager and the verifier only delegate to the system defaults. The companion lazily creates one
 * factory with timeout zero, which keeps the base client's read timeout.
 */
package app.net

import app.config.HttpConfig
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class HttpClientFactory(
    timeoutSeconds: Int
) {
    // 证书交给系统默认信任库校验
    class SystemTrustManager : X509TrustManager {
        /**
         * Initialising the factory with a null KeyStore loads the system default trust store, and
         * first() throws if that yields no X509 manager.
         */
        private val systemTrustManager: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
                init(null as KeyStore?)
                trustManagers.filterIsInstance<X509TrustManager>().first()
            }

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            systemTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            systemTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return systemTrustManager.acceptedIssuers
        }
    }

    class DefaultHostnameVerifier : HostnameVerifier {
        override fun verify(hostname: String, session: SSLSession): Boolean {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }

    }

    val client: OkHttpClient = run {
        val builder = HttpConfig.clientLazy.get().newBuilder()
        // A timeout of zero or less keeps whatever read timeout the base client carries.
        if (timeoutSeconds > 0) {
            builder.readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
        }

        builder.retryOnConnectionFailure(true)

        // If building the TLS context fails, the trace is printed and the client keeps the base
        // builder's socket factory.
        val sslFactory: SSLSocketFactory? = try {
            val context = SSLContext.getInstance("TLS")
            context.init(null, arrayOf(SystemTrustManager()), SecureRandom())
            context.socketFactory
        } catch (t: Exception) {
            t.printStackTrace()
            null
        }
        if (sslFactory != null) {
            builder.sslSocketFactory(sslFactory, SystemTrustManager())
        }

        builder.hostnameVerifier(DefaultHostnameVerifier())
        builder.build()
    }

    companion object {
        @Volatile
        var sharedInstance: HttpClientFactory? = null

        val instance: HttpClientFactory
            get() = sharedInstance ?: synchronized(this) { sharedInstance ?: HttpClientFactory(0).also { sharedInstance = it } }
    }
}

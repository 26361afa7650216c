/*
 * Builds one OkHttp client with the auth interceptor, the custom DNS resolver, fixed timeouts and
 * HTTP/1.1 only. The companion holds an instance slot that this class never fills itself.
 */
package app.net

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.net.Proxy
import java.util.concurrent.TimeUnit

class ApiClient(
    apiId: String?,
    apiKey: String?,
    alternativeDns: String?
) {
    val client: OkHttpClient

    companion object {
        @Volatile
        var instance: ApiClient? = null
    }

    init {
        val builder = OkHttpClient.Builder()
        builder.proxy(Proxy.NO_PROXY)
        builder.retryOnConnectionFailure(true)
        builder.addInterceptor(AuthInterceptor(apiId, apiKey))
        builder.proxy(Proxy.NO_PROXY)
        builder.dns(AltDnsResolver(alternativeDns ?: "203.0.113.10"))
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.connectTimeout(20, TimeUnit.SECONDS)
        // With zero idle connections allowed, connections are not kept for reuse after a call.
        builder.connectionPool(ConnectionPool(0, 5, TimeUnit.MINUTES))
        builder.protocols(listOf(Protocol.HTTP_1_1))
        client = builder.build()
    }
}

package app.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the API id and key to every request of the API client.
 */
class AuthInterceptor(val apiId: String?, val apiKey: String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        if (apiId != null) builder.header("X-Api-Id", apiId)
        if (apiKey != null) builder.header("X-Api-Key", apiKey)
        return chain.proceed(builder.build())
    }
}

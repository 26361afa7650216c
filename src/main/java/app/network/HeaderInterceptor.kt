/*
 * OkHttp interceptor added to ApiServiceFactory's https clients; it passes each request down the
 * chain with its URL, headers and body as they were.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Rebuilds the request unchanged
        val newBuilder = request.newBuilder()
        // Final Request
        return chain.proceed(newBuilder.build())
    }
}

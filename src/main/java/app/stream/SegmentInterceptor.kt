package app.stream

import hls.cache.CacheResponseBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Hands the segment body to the sink piece by piece while it is read (see ChunkingSource).
 */
class SegmentInterceptor(val snapshot: CacheResponseBody.Snapshot) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        return response.newBuilder().body(CacheResponseBody(body, snapshot)).build()
    }
}

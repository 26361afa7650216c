/*
 * Wraps an OkHttp ResponseBody together with a Snapshot. Content type and length are forwarded to
 * the delegate, and its bytes are exposed through a ChunkingSource built on the delegate's own
 * source.
 */
package hls.cache

import app.stream.ChunkingSource
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

class CacheResponseBody(delegate: ResponseBody, snapshot: Snapshot) : ResponseBody() {
    val delegate: ResponseBody
    val snapshot: Snapshot
    private var bufferedSource: BufferedSource? = null
    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun source(): BufferedSource {
        // The source is built on the first call and then reused, so every later caller shares the
        // same buffered stream and its read position.
        if (bufferedSource == null) {
            val source: BufferedSource = delegate.source()
            bufferedSource = ChunkingSource(this, source).buffer()
        }
        return bufferedSource!!
    }

    interface Snapshot

    init {
        this.delegate = delegate
        this.snapshot = snapshot
    }
}

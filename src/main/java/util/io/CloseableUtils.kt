package util.io

import java.io.Closeable

object CloseableUtils {
    // Closes the resource; a failure while closing is attached to the original cause, if any
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable != null) {
            // With no earlier failure, the close exception propagates; otherwise it is suppressed
            // so the original cause stays primary.
            if (cause == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (e: Throwable) {
                    cause.addSuppressed(e)
                }
            }
        }
    }
}

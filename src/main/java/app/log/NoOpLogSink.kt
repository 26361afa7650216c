/*
 * An adapter whose isLoggable always returns false, so Logger discards every message.
 */
package app.log

import com.orhanobut.logger.AndroidLogAdapter

internal class NoOpLogSink : AndroidLogAdapter() {
    override fun isLoggable(priority: Int, tag: String?): Boolean = false
}

/*
 * Process-wide mutable flags, exposed to Java as static fields through @JvmField; retryCount
 * starts at 5 and every other flag at false.
 */
package app.util

import com.google.android.gms.internal.cast.zzpc

object AppFlags : zzpc {
    @JvmField
    var playerClosed = false

    @JvmField
    var themeChanged = false

    @JvmField
    var movieRecentUpdated = false

    @JvmField
    var retryCount = 5

    @JvmField
    var watchHistoryChanged = false

    @JvmField
    var liveRecentUpdated = false
}

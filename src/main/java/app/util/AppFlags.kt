package app.util

import com.google.android.gms.internal.cast.zzpc

object AppFlags : zzpc {
    @JvmField
    var enabled = false

    @JvmField
    var active = false

    @JvmField
    var ready = false

    @JvmField
    var retryCount = 5

    @JvmField
    var pending = false

    @JvmField
    var done = false
}

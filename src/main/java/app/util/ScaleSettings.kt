/*
 * Process-wide mutable X and Y scale values, both starting at zero.
 */
package app.util

import com.google.android.gms.internal.cast.zzpc

object ScaleSettings : zzpc {
    @JvmField
    var scaleX = 0.0

    @JvmField
    var scaleY = 0.0
}

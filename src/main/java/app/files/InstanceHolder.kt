/*
 * Singleton implementing zzpc that holds one mutable integer counter.
 */
package app.files

import com.google.android.gms.internal.cast.zzpc

object InstanceHolder : zzpc {

    var counter = 0
}

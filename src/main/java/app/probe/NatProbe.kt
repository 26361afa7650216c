package app.probe

import android.content.Context
import app.nat.NatType
import java.util.Timer

/**
 * Finds the local address and NAT type now and then (see IpAndNatTask).
 */
class NatProbe(val context: Context) {
    val timer = Timer()

    fun start(periodMs: Long) {
        timer.schedule(IpAndNatTask(context, this), 0, periodMs)
    }

    companion object {
        @Volatile
        @JvmStatic
        var natType: NatType = NatType.Unknown
    }
}

/*
 * A mutable start/end pair, exposed through a static CREATOR whose factory builds fresh instances.
 */
package app.model

import app.net.LazyValue

class Interval {
    companion object {
        @JvmField
        val CREATOR = IntervalFactory()
    }
    class IntervalFactory: LazyValue<Interval>()  {
        override fun createLoader(): () -> Interval = IntervalProvider
    }

    object IntervalProvider : () -> Interval {
        override fun invoke() = Interval()
    }

    /**
     * Both bounds start at 0.
     */
    var start: Long = 0
    var end: Long = 0
}

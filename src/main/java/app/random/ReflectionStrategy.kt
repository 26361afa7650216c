package app.random

import java.util.Random

/** The default random source of [app.exception.SuppressionHelper.createStrategy]: one java.util.Random per thread. */
class ReflectionStrategy : RandomBase() {

    private val threadRandom = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override val random: Random
        get() = threadRandom.get()!!
}

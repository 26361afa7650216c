/*
 * Abstract source of integers read through nextInt2. Default is a serializable wrapper that
 * forwards each read to system, a strategy built by PlatformDefaults when the companion
 * initialises.
 */
package app.random

import java.io.Serializable
import platform.PlatformDefaults

abstract class RandomSource {

    abstract val nextInt2: Int

    // delegates to the platform default source
    class DefaultRandom : RandomSource(), Serializable {
        override val nextInt2: Int
            get() = system.nextInt2
    }

    companion object {
        val Default: RandomSource = DefaultRandom()
        val system: RandomSource = PlatformDefaults.implementations.createStrategy()
    }
}

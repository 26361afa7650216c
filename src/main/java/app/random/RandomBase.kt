/*
 * Adapts a java.util.Random to RandomSource; subclasses supply only random, since nextInt2 is
 * final.
 */
package app.random

import java.util.Random

abstract class RandomBase : RandomSource() {

    abstract val random: Random

    final override val nextInt2: Int
        get() = random.nextInt()
}

/*
 * Looks up Throwable's addSuppressed method once, by reflection, in a nested holder's companion
 * initializer, and invokes it to attach one throwable to another. Every instance shares that
 * single lookup. Both methods are open, so a subclass can change how suppression is done or which
 * RandomSource is built.
 */
package app.exception

import app.random.RandomSource
import app.random.ReflectionStrategy

import java.lang.reflect.Method

open class SuppressionHelper {

    class SuppressedMethodHolder {
        companion object {
            /**
             * Stays null when no method matches, and then suppress does nothing.
             */
            val addSuppressedMethod: Method?

            init {
                var method: Method? = null

                val throwableMethods: Array<Method> =
                    Throwable::class.java.methods

                for (candidate in throwableMethods) {
                    // A match needs the exact name and exactly one parameter of type Throwable.
                    if (candidate.name == "addSuppressed" &&
                        candidate.parameterTypes.size == 1 &&
                        candidate.parameterTypes[0] == Throwable::class.java
                    ) {
                        method = candidate
                        break
                    }
                }

                addSuppressedMethod = method

                // getSuppressed is searched for but not kept
                for (candidate in throwableMethods) {
                    if (candidate.name == "getSuppressed") {
                        break
                    }
                }
            }
        }
    }

    open fun suppress(cause: Throwable, exception: Throwable) {
        val method: Method? = SuppressedMethodHolder.addSuppressedMethod
        // Calls the method on cause with exception as its argument; a null method skips the call.
        method?.invoke(cause, exception)
    }

    open fun createStrategy(): RandomSource {
        return ReflectionStrategy()
    }
}

/*
 * Creates the value once, on the first get, using double-checked locking. Because null means
 * unset, a loader that returns null runs again on every call.
 */
package app.net

abstract class LazyValue<T> {
    @Volatile
    var value: T? = null

    abstract fun createLoader(): () -> T

    fun get(): T {
        val current = value
        if (current != null) {
            return current
        }

        synchronized(this) {
            val again = value
            if (again != null) {
                return again
            }

            val created = createLoader().invoke()
            value = created
            return created
        }
    }
}

package app.fragment.violations

object ViolationThrower {
    // Throws the given throwable
    fun raise(throwable: Any?): Nothing {
        throw throwable as Throwable
    }
}

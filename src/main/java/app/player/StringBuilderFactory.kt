package app.player

/**
 * Supplies a new StringBuilder on each call.
 */
object StringBuilderFactory : kotlin.jvm.functions.Function0<StringBuilder> {
    /**
     * Each call returns a new builder, so callers never share one.
     */
    override fun invoke(): StringBuilder = StringBuilder()
}

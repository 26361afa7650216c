/*
 * Zero-argument callable type whose invoke returns a value of R.
 */
package app.functional

import kotlin.jvm.internal.FunctionBase

interface Function0<R> : FunctionBase<R> {

    fun invoke(): R
}

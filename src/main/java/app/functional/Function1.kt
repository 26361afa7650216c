/*
 * One-argument callable: invoke takes a P1 and returns an R.
 */
package app.functional

import kotlin.jvm.internal.FunctionBase

interface Function1<in P1, out R> : FunctionBase<R> {

    fun invoke(p1: P1): R
}

/*
 * Two-argument callable: invoke takes a P1 and a P2, returning an R.
 */
package app.functional

import kotlin.jvm.internal.FunctionBase

interface Function2<in P1, in P2, out R> : FunctionBase<R> {

    fun invoke(p1: P1, p2: P2): R
}

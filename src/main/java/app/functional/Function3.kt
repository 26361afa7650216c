/*
 * Three contravariant input types and a covariant result R; declares no methods.
 */
package app.functional

import kotlin.jvm.internal.FunctionBase

interface Function3<in P1, in P2, in P3, out R> : FunctionBase<R> {

}

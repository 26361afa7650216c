/*
 * Five contravariant input types and a covariant result R; declares no methods.
 */
package app.functional

import kotlin.jvm.internal.FunctionBase

interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : FunctionBase<R> {

}

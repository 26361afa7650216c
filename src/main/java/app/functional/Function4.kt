/*
 * Four contravariant input types and a covariant result R; declares no methods.
 */
package app.functional

import kotlin.jvm.internal.FunctionBase

interface Function4<in P1, in P2, in P3, in P4, out R> : FunctionBase<R> {

}

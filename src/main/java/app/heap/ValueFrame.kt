/*
 * Pairs a coroutine context with fixed-size value and context-element arrays and a cursor.
 */
package app.heap

class ValueFrame(val context: kotlin.coroutines.CoroutineContext, size: Int) {
    val values = arrayOfNulls<Any>(size)
    val continuations = arrayOfNulls<kotlinx.coroutines.ThreadContextElement<Any?>>(size)
    var index = 0
}

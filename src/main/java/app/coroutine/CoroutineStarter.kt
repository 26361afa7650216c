/*
 * Runs a coroutine block at once on the calling thread and then hands its immediate result to the
 * scope coroutine's completion. The file-level suppressions allow calls into internal members of
 * kotlinx.coroutines. In the imports, Continuation is an alias for ScopeCoroutine, while
 * BaseContinuation is the standard Continuation. The return value is either the final result or
 * COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "EXPOSED_PARAMETER_TYPE")

package app.coroutine

import app.functional.Function2
import kotlinx.coroutines.CompletedExceptionally as CoroutineFailure
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.IncompleteStateBox as ResultHolder
import kotlinx.coroutines.internal.ScopeCoroutine as Continuation
import kotlin.coroutines.Continuation as BaseContinuation
import kotlin.coroutines.intrinsics.CoroutineSingletons as CoroutineSuspendMarker

object CoroutineStarter {
    // Runs the block in the caller's frame and completes the continuation with its result unless it suspended
    fun <T, R> startUndispatched(
        completion: Continuation<T>,
        receiver: R,
        block: Function2<R, BaseContinuation<T>, Any?>
    ): Any? {
        val result = try {
            // completion is passed as the block's continuation, so if the block suspends, it
            // resumes completion later.
            block.invoke(receiver, completion)
        } catch (throwable: Throwable) {
            // A synchronous throw is wrapped, so it goes through the same completion step as a
            // normal result before it is rethrown.
            CoroutineFailure(throwable)
        }
        
        // The block has suspended, and completion will receive its result later, so nothing is
        // completed here.
        if (result === CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
            return CoroutineSuspendMarker.COROUTINE_SUSPENDED
        }
        
        // This moves the job into its completing state. When children are still active, it returns
        // COMPLETING_WAITING_CHILDREN, and the result is delivered after they finish.
        val coroutineResult = completion.makeCompletingOnce(result)
        if (coroutineResult === COMPLETING_WAITING_CHILDREN) {
            return CoroutineSuspendMarker.COROUTINE_SUSPENDED
        }
        
        if (coroutineResult is CoroutineFailure) {
            // The failure has already been recorded on the job before the cause is rethrown to the
            // caller.
            throw coroutineResult.cause
        }
        
        // An IncompleteStateBox wraps a result that is itself an incomplete state, so it is
        // unwrapped here. Any other value is returned as it is.
        return (coroutineResult as? ResultHolder)?.state ?: coroutineResult
    }
}

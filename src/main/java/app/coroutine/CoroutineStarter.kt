package app.coroutine

import cd.Function2
import ld.CoroutineFailure
import ld.CoroutineSignal
import ld.ResultHolder
import app.heap.Continuation
import uc.BaseContinuation
import vc.CoroutineSuspendMarker

object CoroutineStarter {
    // Runs the block in the caller's frame and completes the continuation with its result unless it suspended
    fun <T, R> startUndispatched(
        completion: Continuation<T>,
        receiver: R,
        block: Function2<R, BaseContinuation<T>, Any?>
    ): Any? {
        val result = try {
            block.invoke(receiver, completion)
        } catch (throwable: Throwable) {
            CoroutineFailure(throwable)
        }
        
        if (result === CoroutineSuspendMarker.COROUTINE_SUSPENDED) {
            return CoroutineSuspendMarker.COROUTINE_SUSPENDED
        }
        
        val coroutineResult = completion.resume(result)
        if (coroutineResult === CoroutineSignal.PENDING) {
            return CoroutineSuspendMarker.COROUTINE_SUSPENDED
        }
        
        if (coroutineResult is CoroutineFailure) {
            throw coroutineResult.cause
        }
        
        return (coroutineResult as? ResultHolder)?.value ?: coroutineResult
    }
}

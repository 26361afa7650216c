/*
 * Adapts a coroutine Job to Guava's ListenableFuture, and every get, status and listener call is
 * delegated to the SettableFuture field. A handler registered at construction copies the way the
 * Job ends into that future. When cancelling the future succeeds, the Job is cancelled too.
 */
package app.future

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.Job

class CallFuture<R>(val call: Job) : ListenableFuture<R> {
    val future = SettableFuture.create<R>()

    init {
        // Mirror the call's completion into the future
        (call as Job).invokeOnCompletion { t ->
            if (t == null) {
                // Normal completion requires that the result is already set on future; otherwise
                // require throws IllegalArgumentException inside the completion handler.
                require(future.isDone)
            } else if (t is CancellationException) {
                future.cancel(true)
            } else {
                future.setException(t.cause ?: t)
            }
        }
    }

    override fun isCancelled() = future.isCancelled

    override fun addListener(runnable: Runnable, executor: Executor) = future.addListener(runnable, executor)

    override fun cancel(mayInterrupt: Boolean) = future.cancel(mayInterrupt).also { if (it) call.cancel() }

    override fun get() = future.get()

    override fun get(timeout: Long, unit: TimeUnit) = future.get(timeout, unit)

    override fun isDone() = future.isDone
}

package app.future

import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import ld.c1_2
import ld.x0

class CallFuture<R>(val call: x0) : y9.a_2<R> {
    val future = h2.c_2<R>()

    init {
        // Mirror the call's completion into the future
        (call as c1_2).E { t ->
            if (t == null) {
                require(future.isDone)
            } else if (t is CancellationException) {
                future.cancel(true)
            } else {
                future.k(t.cause ?: t)
            }
        }
    }

    override fun isCancelled() = future.a is h2.a_2.b_2

    override fun a(runnable: Runnable, executor: Executor) = future.a(runnable, executor)

    override fun cancel(mayInterrupt: Boolean) = future.cancel(mayInterrupt)

    override fun get() = future.get()

    override fun get(timeout: Long, unit: TimeUnit) = future.get(timeout, unit)

    override fun isDone() = future.isDone
}

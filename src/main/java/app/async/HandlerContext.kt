package app.async

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * Dispatcher that runs coroutines on an Android [Handler] (see [HandlerFactory]).
 */
@OptIn(InternalCoroutinesApi::class)
class HandlerContext(
    val handler: Handler,
    val name: String?,
    val invokeImmediately: Boolean
) : JobElement() {

    override val immediate: HandlerContext by lazy {
        if (invokeImmediately) this else HandlerContext(handler, name, true)
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!handler.post(block)) {
            context.cancel(CancellationException("The task was rejected, the handler underlying the dispatcher '$this' was closed"))
            Dispatchers.IO.dispatch(context, block)
        }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resume(Unit) }
        if (handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))) {
            continuation.invokeOnCancellation { handler.removeCallbacks(block) }
        } else {
            continuation.context.cancel(CancellationException("The task was rejected, the handler underlying the dispatcher '$this' was closed"))
            Dispatchers.IO.dispatch(continuation.context, block)
        }
    }

    override fun toString(): String = name ?: handler.toString()
}

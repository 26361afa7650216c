/*
 * Builds Handlers that post asynchronous messages on a given Looper. When the object is first used
 * it also wraps an async handler for the main looper in a HandlerContext.
 */
package app.async

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Suppress("DEPRECATION","BlockingMethodInNonBlockingContext")
object HandlerFactory {

    /**
     * runCatching turns any failure in building the handler or the context into null, so
     * initializing the object never throws.
     */
    private var primaryHandlerContext: JobElement? = runCatching {
        HandlerContext(createHandler(Looper.getMainLooper()), null, false)
    }.getOrNull()

    // Creates an async handler, through reflection below API 28.
    @JvmStatic
    fun createHandler(sourceLooper: Looper): Handler {
        // Handler.createAsync is public from API 28 and is static, so it is invoked with a null
        // receiver.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod(
                "createAsync" , Looper::class.java
            ).invoke(null, sourceLooper) as Handler

        } else {
            // The hidden (Looper, Callback, Boolean) constructor is called with true to mark
            // messages async. Only NoSuchMethodException is caught here, so any other reflection
            // failure propagates.
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(sourceLooper, null,true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                return Handler(sourceLooper)
            }
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null

}

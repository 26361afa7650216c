/*
 * Configures the Logger library globally. Each setup call first clears all adapters and then
 * installs one of two things: a pretty format that prints through LogcatPrinter, plus a
 * BatchingLogSink when an uploader is given, or a sink that rejects every message.
 */
package app.log

import app.session.SessionState
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

object Debug {

    var enabled = false
    var logLevel = 0

    fun setup(verbose: Boolean, level: Int, uploader: SessionState?) {
        // remove any existing sinks
        Logger.clearLogAdapters()

        this.logLevel = level
        this.enabled = verbose
        if (verbose) {
            val builder = PrettyFormatStrategy.newBuilder()
            builder.showThreadInfo(true)
            builder.methodCount(5)
            builder.methodOffset(5)
            builder.logStrategy(LogcatPrinter(level))
            builder.tag("P2P")
            val logger = builder.build()
            Logger.addLogAdapter(AndroidLogAdapter(logger))

            if (uploader != null) {
                val uploadSink = BatchingLogSink(uploader)
                Logger.addLogAdapter(AndroidLogAdapter(uploadSink))
            }
        } else {
            Logger.addLogAdapter(NoOpLogSink())
        }
    }


    fun isEnabled(): Boolean {
                // This is true only when setup was verbose and the level is at most 3; for
                // example, setup(true, 4, null) makes it return false.
                return enabled && logLevel <= 3
    }

}

package app.log

import app.session.SessionState
import ka.a_2
import ka.e_2
import ka.f_2

object Debug {

    var enabled = false
    var logLevel = 0

    fun setup(verbose: Boolean, level: Int, uploader: SessionState?) {
        // remove any existing sinks
        e_2.a.g.clear()

        this.logLevel = level
        this.enabled = verbose
        if (verbose) {
            val builder = f_2.a_2()
            builder.c = true
            builder.a = 5
            builder.b = 5
            builder.d = LogcatPrinter(level)
            builder.e = "P2P"
            val logger = f_2(builder)
            e_2.a(a_2(logger))

            if (uploader != null) {
                val uploadSink = BatchingLogSink(uploader)
                e_2.a(a_2(uploadSink))
            }
        } else {
            e_2.a(NoOpLogSink())
        }
    }


    fun isLoggable(): Boolean {
                return enabled && logLevel <= 3
    }

}

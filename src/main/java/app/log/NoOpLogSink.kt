package app.log

import com.orhanobut.logger.AndroidLogAdapter

internal class NoOpLogSink : AndroidLogAdapter()

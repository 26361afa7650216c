package app.log

import ka.a_2

internal class NoOpLogSink : a_2()

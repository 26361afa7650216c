package app.session

/** A connection that log records are uploaded through: [state] 1 = open; [send] writes one message. */
interface SessionState {
    val state: Int
    fun send(message: String)
}

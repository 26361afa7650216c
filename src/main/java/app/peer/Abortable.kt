package app.peer

interface Abortable {
    fun abort()
}

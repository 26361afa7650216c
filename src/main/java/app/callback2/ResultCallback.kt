package app.callback2

interface ResultCallback {
    fun onDismissed()
    fun onDeleted()
}

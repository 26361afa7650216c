package app.callbacks

/** Positive answer of a delete/confirm alert. */
interface AlertCallback {
    fun onConfirm()
}

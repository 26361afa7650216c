package app.callback

/** Called when a playlist dialog is dismissed after its action. */
interface DismissCallback {
    fun onDismiss()
}

package app.callbacks

/** Called once a sort/rename action is done, so that the caller reloads its list. */
interface ActionCallback {
    fun onAction()
}

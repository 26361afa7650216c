package app.callbacks

/** Button pressed in the resume alert box (1 = resume, 2 = start over, 3 = close). */
fun interface AlertBoxCallback {
    fun onButtonClick(action: Int)
}
